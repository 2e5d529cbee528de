/*
 * Forwards rotation values to a Flowable emitter, completing it instead once the subscriber has
 * cancelled.
 */
package co.miveza.pve.settings.logic

import io.reactivex.FlowableEmitter

class SensorEmitter(private val emitter: FlowableEmitter<Int>) : (Int) -> Unit {

    override fun invoke(rotation: Int) {
        if (emitter.isCancelled) {
            emitter.onComplete()
        } else emitter.onNext(rotation)
    }

}
