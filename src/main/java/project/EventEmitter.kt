package project

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands each emitted value to every subscriber, on the emitting thread.
 */
class EventEmitter<T> {
    private val subscribers = CopyOnWriteArrayList<(T) -> Unit>()

    fun subscribe(subscriber: (T) -> Unit) {
        subscribers.add(subscriber)
    }

    fun emit(value: T) {
        subscribers.forEach { it(value) }
    }
}
