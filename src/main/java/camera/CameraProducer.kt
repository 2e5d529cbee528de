/*
 * Drives a Camera2 device as a FrameSource: open takes a process-wide permit and opens the camera
 * named by the stored config, and the device, session and capture callbacks then chain on a
 * private handler thread into a capture session on the single output surface and a repeating
 * request. The permit stays held from openCamera until a device callback fires, so closes and
 * other opens wait for it. setOutputSurface and a config with a camera id must come before open,
 * or the chain stops early. The open callback gets false on the failure paths of the open step and
 * true once the first frame completes.
 */
package camera

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Range
import android.view.Surface
import android.widget.Toast

import androidx.core.content.ContextCompat

import co.miveza.pve.R
import co.miveza.pve.camera.CameraConfig
import co.miveza.pve.pipeline.FrameSource
import co.miveza.pve.utils.showToast

import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class CameraProducer(private val context: Context) : FrameSource {
    companion object {
        private val TAG = CameraProducer::class.java.simpleName
        /**
         * Lives in the companion, so one permit is shared by every CameraProducer in the process;
         * openAndBeginPreview takes it, a device callback gives it back, and closeCamera takes it
         * only for the duration of a close.
         */
        val cameraLock = Semaphore(1)
    }

    private val handlerThread: HandlerThread = HandlerThread("CameraProducer")

    private val handler: Handler

    /**
     * Starts the thread before building the Handler, because a HandlerThread has no looper until
     * started; all camera callbacks and request delivery then run on that thread.
     */
    init {
        handlerThread.start()
        handler = Handler(handlerThread.looper)
    }

    /**
     * Null until applyConfig or updateConfig first runs; openAndBeginPreview does nothing while it
     * or its camera id is null.
     */
    private var captureConfig: CameraConfig? = null
    /**
     * Set for each open attempt and cleared after its first invoke from captureCallback, so a
     * caller hears success at most once.
     */
    private var openCallback: ((res: Boolean) -> Unit)? = null

    override fun onStart() {
    }

    override fun onStop() {
        closeCamera()
    }

    override fun onPause() {
    }

    override fun applyConfig(captureConfig: CameraConfig) {
        val previous = this.captureConfig
        this.captureConfig = captureConfig
        if (previous == null) {
            return // initial setup, will initialize in open
        }

        // calls for a new camera setup (switching cameras, etc)
        val isCameraChange = previous.camera?.id != captureConfig.camera?.id

        if (isCameraChange) {
            // close and reopen a new camera.
            closeCamera()
            // Called without a callback, which also clears any pending openCallback.
            openAndBeginPreview()
        } else {
            // not a call to switch cameras, just update existing session
            // rebuild the capture request
            if (previous.fps != captureConfig.fps || previous.stabilizationMode != captureConfig.stabilizationMode) {
                // Only a live session is rebuilt: stopping the repeating request and creating a
                // new session leads to onConfigured, which builds a request from the new config;
                // e.g. the same camera with fps going from 30 to 24 takes this path.
                captureSession?.let { captureSession ->
                    try {
                        captureSession.stopRepeating()
                    } catch (exception: IllegalStateException) {
                        Log.e(TAG, "IllegalStateException: $exception")
                    } catch (exception: CameraAccessException) {
                        Log.e(TAG, "CameraAccessException: $exception")
                    }
                    createCaptureSession()
                }
            }
        }
    }

    /**
     * Only stores the config; nothing restarts, so the values take effect the next time
     * buildRepeatingRequest runs, such as after a session is configured again.
     */
    override fun updateConfig(config: CameraConfig) {
        captureConfig = config
    }

    override suspend fun open(callback: ((Boolean) -> Unit)?) {
        openAndBeginPreview(callback)
    }

    private val deviceCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(cameraDevice: CameraDevice) {
            Log.d(TAG, "onOpened")
            // Every outcome releases the permit taken in openAndBeginPreview, so a later open or
            // close can proceed; a close that then takes it finds the device stored.
            this@CameraProducer.cameraDevice = cameraDevice
            cameraLock.release()
            createCaptureSession()
        }

        // Gives back the permit and drops the stored device, so a later closeCamera finds nothing
        // left to close.
        override fun onDisconnected(cameraDevice: CameraDevice) {
            Log.d(TAG, "onDisconnected")
            cameraLock.release()
            cameraDevice.close()
            this@CameraProducer.cameraDevice = null
        }

        override fun onError(cameraDevice: CameraDevice, error: Int) {
            Log.d(TAG, "onError")
            cameraLock.release()
            cameraDevice.close()
            this@CameraProducer.cameraDevice = null
        }
    }


    /**
     * Returns quietly without a device or surface; otherwise a fresh TEMPLATE_RECORD builder is
     * made on each call and targets the single output surface.
     */
    private fun buildRepeatingRequest() {
        val cameraDevice = cameraDevice ?: return
        val surface = outputSurface ?: return
        try {
            // Only stabilizationMode 1 turns stabilization on; any other value, including the 0
            // used for a null config, turns it off.
            val stabilizationMode = if ((captureConfig?.stabilizationMode ?: 0) == 1) {
                CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_ON
            } else {
                CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_OFF
            }

            requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD)
            requestBuilder?.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO)
            // Min and max are both the configured fps, pinning the frame rate; e.g. fps 24 gives
            // Range(24, 24), and a null config gives Range(15, 15).
            requestBuilder?.set(
                    CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                    Range(captureConfig?.fps ?: 15, captureConfig?.fps ?: 15)
            )

            requestBuilder?.set(
                    CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
                    stabilizationMode
            )
            requestBuilder?.addTarget(surface)

            // Nothing is submitted while no session is stored; errors below are only logged, so
            // the open callback then never hears true.
            captureSession?.setRepeatingRequest(requestBuilder!!.build(), captureCallback, handler)

        } catch (exception: CameraAccessException) {
            Log.e(TAG, exception.toString())

        } catch (exception: IllegalStateException) {
            Log.e(TAG, exception.toString())

        } catch (exception: IllegalArgumentException) {
            Log.e(TAG, exception.toString())
        }
    }


    private var captureSession: CameraCaptureSession? = null
    var requestBuilder: CaptureRequest.Builder? = null
    private var cameraDevice: CameraDevice? = null

    private val captureCallback = object : CameraCaptureSession.CaptureCallback() {

        // Runs on the handler thread for every completed frame, but only the first one after an
        // open finds a callback to report true.
        override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
            openCallback?.run {
                invoke(true)
                openCallback = null
            }
        }
    }


    /**
     * Asks for a session with the output surface as its only target; the result arrives in
     * sessionCallback, and without a device or surface nothing happens.
     */
    private fun createCaptureSession() {
        val surface = outputSurface ?: return
        try {
            cameraDevice?.createCaptureSession(listOf(surface), sessionCallback, handler)
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
    }

    private fun openAndBeginPreview(
            openCallback: ((res: Boolean) -> Unit)? = null,
    ) {
        Log.d(TAG, "openAndBeginPreview")
        // Returns before storing or invoking the callback when no camera id is configured.
        val cameraId = captureConfig?.camera?.id ?: return
        this.openCallback = openCallback

        if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED) {
            // Camera permission not granted.
            openCallback?.invoke(false)
            return
        }

        // Blocks the calling thread up to 2.5 s while another open or close holds the permit;
        // MainScope launches on the main dispatcher, so the timeout toast is shown from the main
        // thread.
        if (!cameraLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
            MainScope().launch {
                showToast(context, context.getString(R.string.err_camera_open_time_out), Toast.LENGTH_SHORT)
            }
            openCallback?.invoke(false)
            return
        }

        try {
            val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

            // Returns at once; the permit stays held until deviceCallback reports opened,
            // disconnected or error.
            manager.openCamera(cameraId, deviceCallback, handler)
        } catch (e: CameraAccessException) {
            Log.d(TAG, "Cannot access the camera.")
            // No device callback follows a failed open, so its permit is given back here.
            cameraLock.release()
            openCallback?.invoke(false)
        } catch (e: Exception) {
            Log.d(TAG, "Cannot access the camera.")
            cameraLock.release()
            openCallback?.invoke(false)
        }
    }

    private val sessionCallback = object : CameraCaptureSession.StateCallback() {
        override fun onConfigureFailed(session: CameraCaptureSession) { }

        override fun onConfigured(session: CameraCaptureSession) {
            Log.d(TAG, "onConfigured")
            // The session is stored first because buildRepeatingRequest submits through the
            // captureSession field.
            captureSession = session
            buildRepeatingRequest()
        }
    }

    /**
     * Closes while the handler thread can still deliver callbacks; quitSafely then lets messages
     * already queued run before the looper stops.
     */
    override fun release() {
        closeCamera()
        handlerThread.quitSafely()
    }

    private var outputSurface: Surface? = null
    /**
     * Needed before open, since session creation and request building both return early without a
     * surface.
     */
    override fun setOutputSurface(surface: Surface) {
        this.outputSurface = surface
    }

    private fun closeCamera() {
        var acquired = false
        try {
            // Waits up to 2.5 s for the permit, so a close can't run while an open is still
            // pending; if the wait fails nothing is closed and the fields keep their values.
            acquired = cameraLock.tryAcquire(2500, TimeUnit.MILLISECONDS)
            if (acquired) {
                cameraDevice?.close()
                cameraDevice = null
                captureSession = null
            }
        } catch (e: Exception) {
            Log.w(TAG, "exception closing", e)
        } finally {
            // Only a permit that this close took is given back.
            if (acquired) cameraLock.release()
        }
    }
}
