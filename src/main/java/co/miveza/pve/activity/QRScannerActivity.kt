/*
 * The camera opens in onResume and closes in onPause. startSession is called both from the texture
 * listener and from the camera's onOpened, and it goes ahead only on the call that finds both
 * ready. It then builds one capture session that feeds the preview and an ImageReader. Frames
 * reach decodeFrame on a HandlerThread that is made anew for each opening, and the first decoded
 * text is handed back on the main thread just before finish.
 */
package co.miveza.pve.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.Image
import android.media.ImageReader
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.Surface
import android.view.TextureView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import co.miveza.pve.R
import com.google.zxing.PlanarYUVLuminanceSource
import qrcode.QRImageDecoder

/**
 * Scans a QR code with the back camera: a camera2 preview on the TextureView, and the frames of an
 * ImageReader decoded with ZXing on a thread of their own. Finishes with RESULT_OK and the code's
 * text in the "value" extra; back, a refused permission or a camera error cancels.
 */
class QRScannerActivity : AppCompatActivity() {
    /**
     * Set in onCreate before its listener, so startSession can read its texture.
     */
    private lateinit var preview: TextureView
    /**
     * Null while the camera is closed or still opening; set in onOpened only while resumed.
     */
    private var camera: CameraDevice? = null
    /**
     * Set in onConfigured, and closed first in closeCamera.
     */
    private var session: CameraCaptureSession? = null
    /**
     * Non-null once a session has been built or is being built, which keeps startSession from
     * building a second one; closeCamera clears it so the next resume builds anew.
     */
    private var reader: ImageReader? = null
    /**
     * Made in openCamera and quit in closeCamera, so each opening gets a fresh thread.
     */
    private var decodeThread: HandlerThread? = null

    /**
     * Once set, later frames return at once, so setResult and finish are posted a single time even
     * when queued frames also hold a code.
     */
    @Volatile
    private var found = false

    /**
     * Registered as a field, during construction, because result launchers must be registered
     * before the activity starts.
     */
    private val permission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        // When granted, onResume follows and opens the camera.
        if (!granted) finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_scanner)
        preview = findViewById(R.id.preview)
        preview.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            // Does nothing yet if the camera is not open; onOpened calls startSession again.
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = startSession()
            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
            // Returning true lets the TextureView release the SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true
            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
        // Asked only on creation; onResume opens the camera only once the permission is held.
        if (!hasPermission()) permission.launch(Manifest.permission.CAMERA)
    }

    override fun onResume() {
        super.onResume()
        if (hasPermission()) openCamera()
    }

    override fun onPause() {
        // Closed before super.onPause so the camera is free for other apps as soon as the screen
        // leaves.
        closeCamera()
        super.onPause()
    }

    private fun hasPermission() =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    @SuppressLint("MissingPermission")
    private fun openCamera() {
        val manager = getSystemService(CameraManager::class.java)
        val ids = manager.cameraIdList
        // A back-facing lens is preferred; otherwise the first camera is used, and with no camera
        // at all the activity finishes.
        val id = ids.firstOrNull {
            manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
        } ?: ids.firstOrNull() ?: return finish()
        // Started before openCamera because startSession needs this thread's looper for the frame
        // listener.
        decodeThread = HandlerThread("qr-decode").apply { start() }
        // The camera's callbacks come on the main thread, as the preview's do.
        manager.openCamera(id, object : CameraDevice.StateCallback() {
            override fun onOpened(device: CameraDevice) {
                // onPause may have run while the camera was opening; closeCamera then found camera
                // null, so this device must be closed here.
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    device.close()
                    return
                }
                camera = device
                startSession()
            }

            override fun onDisconnected(device: CameraDevice) {
                device.close()
                // Compared first, so that a device opened later is not cleared by an older one's
                // callback.
                if (camera == device) camera = null
            }

            override fun onError(device: CameraDevice, error: Int) {
                device.close()
                if (camera == device) camera = null
                finish()
            }
        }, null)
    }

    /**
     * Starts the preview and the frames once both the camera and the preview's texture are there.
     */
    private fun startSession() {
        val device = camera ?: return
        val texture = preview.surfaceTexture ?: return
        // Already built for this opening; the second of the two triggers stops here.
        if (reader != null) return
        val size = frameSize(device.id)
        // The preview buffer is given the same size as the frames, a size this camera lists for
        // output.
        texture.setDefaultBufferSize(size.width, size.height)
        val surface = Surface(texture)
        // With room for only two images and acquireLatestImage, older frames are dropped while a
        // decode runs; use closes each image so the reader can hand out the next.
        val frames = ImageReader.newInstance(size.width, size.height, ImageFormat.YUV_420_888, 2)
        frames.setOnImageAvailableListener({ it.acquireLatestImage()?.use { image -> decodeFrame(image) } },
            Handler(decodeThread!!.looper))
        reader = frames
        device.createCaptureSession(listOf(surface, frames.surface), object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(configured: CameraCaptureSession) {
                // The camera was closed or reopened between the request and its configuration, so
                // this session belongs to no current device.
                if (camera != device) {
                    configured.close()
                    return
                }
                session = configured
                val request = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
                request.addTarget(surface)
                request.addTarget(frames.surface)
                // Continuous focus lets the code come sharp without a tap.
                request.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                // No per-frame capture results are needed, so no callback or handler is passed.
                configured.setRepeatingRequest(request.build(), null, null)
            }

            override fun onConfigureFailed(configured: CameraCaptureSession) {
                finish()
            }
        }, null)
    }

    /**
     * The largest YUV size up to 1280 x 720: enough for a QR code, small enough to decode often.
     */
    private fun frameSize(id: String): Size {
        val map = getSystemService(CameraManager::class.java).getCameraCharacteristics(id)
            .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
        // For example, with sizes 1920x1080, 1280x720 and 640x480, the filter keeps the last two
        // and the larger area, 921600, gives 1280x720; with no map or no size that fits, 640x480
        // is used.
        return map?.getOutputSizes(ImageFormat.YUV_420_888)
            ?.filter { it.width <= 1280 && it.height <= 720 }
            ?.maxByOrNull { it.width * it.height } ?: Size(640, 480)
    }

    /**
     * Runs on the decode thread: reads the frame's luminance (the Y plane) and looks for a QR code.
     */
    private fun decodeFrame(image: Image) {
        // A code was already found; later frames are skipped.
        if (found) return
        val plane = image.planes[0]
        val width = image.width
        val height = image.height
        // One byte per pixel, rows packed without padding.
        val luminance = ByteArray(width * height)
        val buffer = plane.buffer
        for (row in 0 until height) {
            // rowStride can exceed width by padding, so each row is copied from its own offset.
            // For width 640 and rowStride 704, row 3 is read from 2112 and written at 1920.
            buffer.position(row * plane.rowStride)
            buffer.get(luminance, row * width, width)
        }
        // The whole frame is searched, unmirrored; a null result means no code was found, and the
        // frame is dropped.
        val text = QRImageDecoder.decode(PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false))
            ?: return
        found = true
        runOnUiThread {
            setResult(RESULT_OK, Intent().putExtra("value", text))
            finish()
        }
    }

    private fun closeCamera() {
        // The session is closed before its camera, then both fields are cleared so late callbacks
        // see no current device.
        session?.close()
        session = null
        camera?.close()
        camera = null
        // The reader closes on the decode thread, after the frame it may be reading.
        val frames = reader
        reader = null
        decodeThread?.let {
            Handler(it.looper).post { frames?.close() }
            // quitSafely still runs the messages already queued, including the close posted above,
            // before the thread stops.
            it.quitSafely()
        }
        decodeThread = null
    }
}
