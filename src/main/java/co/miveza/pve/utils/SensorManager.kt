/*
 * Keeps one shared rotation source for the app, created lazily on the application context. It
 * listens to the display manager only while it has listeners and gets display changes on the main
 * thread. Adding, removing and the change callback are synchronized on that one instance.
 */
package co.miveza.pve.utils

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.Looper
import android.view.Display
import co.miveza.pve.BaseApplication

/**
 * Reports the display's rotation (Surface.ROTATION_0 to ROTATION_270 as 0 to 3) to its listeners:
 * the current one when a listener is added, then each change.
 */
class SensorManager private constructor(private val context: Context) : DisplayManager.DisplayListener {
    /**
     * Keeps the order listeners were added in and holds each lambda once; adding the same one
     * again still calls it with the current rotation.
     */
    private val listeners = LinkedHashSet<(Int) -> Unit>()
    private val displayManager = context.getSystemService(DisplayManager::class.java)

    private fun rotation() = displayManager.getDisplay(Display.DEFAULT_DISPLAY)?.rotation ?: 0

    @Synchronized
    fun addListener(listener: (Int) -> Unit) {
        // Registers only when the first listener arrives, so there is one registration however
        // many listeners are added.
        if (listeners.isEmpty()) displayManager.registerDisplayListener(this, Handler(Looper.getMainLooper()))
        listeners += listener
        listener(rotation())
    }

    @Synchronized
    fun removeListener(listener: ((Int) -> Unit)?) {
        listeners -= listener ?: return
        if (listeners.isEmpty()) displayManager.unregisterDisplayListener(this)
    }

    @Synchronized
    override fun onDisplayChanged(displayId: Int) {
        if (displayId == Display.DEFAULT_DISPLAY) {
            val rotation = rotation()
            // Iterates over a copy, so a listener may remove itself during the call without
            // breaking the loop.
            listeners.toList().forEach { it(rotation) }
        }
    }

    override fun onDisplayAdded(displayId: Int) {}

    override fun onDisplayRemoved(displayId: Int) {}

    companion object {
        private val lazyInstance by lazy { SensorManager(BaseApplication.getInstance()) }

        fun getInstance() = lazyInstance
    }
}
