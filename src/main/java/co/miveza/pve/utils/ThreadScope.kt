package co.miveza.pve.utils

import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * A scope on one thread of its own, so that what runs in it shares the EGL context made current
 * there.
 */
open class ThreadScope : CoroutineScope {
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "ThreadScope").apply { isDaemon = true } }
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext = job + executor.asCoroutineDispatcher()

    /**
     * Runs on the scope's thread when it is released, before its work is cancelled.
     */
    open suspend fun onReleasing() {}

    fun release() {
        launch { onReleasing() }.invokeOnCompletion {
            job.cancel()
            executor.shutdown()
        }
    }
}
