/*
 * Reads and writes app settings rows through the DAO and turns them into reactive streams.
 * watchConfig joins the locked capture settings with device rotation from SensorManager and builds
 * a CameraConfig from each pair, which the camera provider then resolves. One sensor listener is
 * made for each subscription, added when the Flowable starts and removed when it ends. The smaller
 * watchers map one setting row to a plain value and fall back to a fixed default when the row is
 * missing. defaultSettings supplies the initial rows.
 */
package co.miveza.pve.settings.logic

import android.content.Context
import android.util.Log
import android.util.Rational
import android.util.Size
import android.widget.Toast

import app.db.FilterProjectDao
import app.db.Setting

import co.miveza.pve.BaseApplication
import co.miveza.pve.R
import co.miveza.pve.camera.CameraConfig
import co.miveza.pve.camera.CameraProvider
import co.miveza.pve.utils.SensorManager
import co.miveza.pve.utils.showToast

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.functions.BiFunction

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Its fields are all read-only, so every stream reads settings fresh from appDao.
 */
class SettingsLogic(private val context: Context, private val appDao: FilterProjectDao, private val cameraProvider: CameraProvider) {
    companion object {
        private val TAG = SettingsLogic::class.java.simpleName

        const val KEY_INERTIA_ZOOM = "inertia_zoom"

        const val KEY_FRAME_RATE = "capture_frame_rate"
        const val KEY_FACING = "capture_camera_facing"
        const val KEY_ASPECT = "capture_aspect"
        const val KEY_INSTANT_SAVE = "capture_instant_save"
        const val KEY_WATERMARK = "capture_watermark"
        const val KEY_RETOUCHING = "capture_retouching"
        const val KEY_RETOUCH_THIN = "capture_retouching_zombie"
        const val KEY_RETOUCH_EYES = "capture_retouching_bug_eyes"
        const val KEY_RETOUCH_SMOOTH = "capture_retouching_blur_face"
        const val KEY_TIMER = "capture_timer"
        const val KEY_STABILIZATION = "capture_stabilization"
        const val KEY_ENABLE_2160P = "capture_enable_2160p"

        const val KEY_CURRENT_FILTER = "current_filter_id"
        const val KEY_FILTER_INTENSITY = "current_filter_intensity"

        const val KEY_ENABLE_LIVE_PREVIEW = "filter_list_live_preview"

        const val KEY_ENABLE_SEGMENTATION = "segmentation"

        /**
         * These are the keys watchConfig observes, so a write to any of them makes it emit a new
         * config, even for keys its mapping never reads.
         */
        val lockedKeys = listOf(
       KEY_FRAME_RATE,
        KEY_ASPECT,
        KEY_STABILIZATION,
        KEY_FACING,
        KEY_INSTANT_SAVE,
        KEY_ENABLE_2160P,
        KEY_TIMER
        )

        private val size2160p = Size(3840, 2160)
        /**
         * Stored width-first in portrait orientation, so the 1080p size is 1080 wide by 1920 tall.
         */
        private val size1080p = Size(1080, 1920)
        private val size720p = Size(720, 1280)

        /**
         * The aspect is stored as "numerator:denominator", so Rational(4, 3) becomes "4:3".
         */
        fun defaultSettings(): List<Setting> {
            val aspect = CameraConfig.defaultAspect.numerator.toString() + ":" + CameraConfig.defaultAspect.denominator

            // Positional second arguments are the int values that the watchers read back through
            // intVal, such as frame rate 24 and segmentation 0.
            return listOf(
                Setting(KEY_INERTIA_ZOOM, boolVal = true),
                Setting(KEY_FRAME_RATE, 24),
                Setting(KEY_FACING, 1),
                Setting(KEY_ASPECT, stringVal = aspect),
                Setting(KEY_INSTANT_SAVE, boolVal = false),
                Setting(KEY_STABILIZATION, 0),
                Setting(KEY_WATERMARK, boolVal = true),
                Setting(KEY_RETOUCHING, boolVal = false),
                Setting(KEY_RETOUCH_THIN, 0),
                Setting(KEY_RETOUCH_EYES, 0),
                Setting(KEY_RETOUCH_SMOOTH, 0),
                Setting(KEY_TIMER, 0),

                Setting(KEY_CURRENT_FILTER, stringVal = "J2wyEejCxD"),
                Setting(KEY_FILTER_INTENSITY, 50),
                Setting(KEY_ENABLE_2160P, boolVal = false),
                Setting(KEY_ENABLE_LIVE_PREVIEW, boolVal = false),
                Setting(KEY_ENABLE_SEGMENTATION, 0)
            )
        }

        fun getSize1080p() = size1080p

        fun getSize720p() = size720p
    }

    fun getCameras() = cameraProvider.queryCameras()

    fun saveSettingAsync(setting: Setting): Completable {
        // Nothing is written until the Completable is subscribed, and the insert runs on whatever
        // thread subscribes.
        return Completable.fromAction {
            saveSettingNow(setting)
        }
    }

    private fun saveSettingNow(setting: Setting) {
        try {
            appDao.insertSetting(setting)
        } catch (e: Exception) {
            // The error is only printed, so the Completable still completes normally when the
            // insert fails.
            e.printStackTrace()
        }
    }

    fun watchConfig(): Flowable<CameraConfig> {
        // The shared holder lets the doFinally step remove the same SensorEmitter instance that
        // registration created.
        val sensorListener: Ref.ObjectRef<SensorEmitter> = Ref.ObjectRef()
        val sensorObservable = Flowable.create<Int>(
            { emitter -> registerSensorListener(sensorListener, emitter) },
            BackpressureStrategy.LATEST
        )
        // combineLatest emits nothing until both the settings query and the sensor have produced a
        // value, and after that it emits on every change to either one.
        return Flowable.combineLatest(
            appDao.observeSettings(lockedKeys),
            sensorObservable.distinctUntilChanged(),
            BiFunction<List<Setting>, Int, Pair<List<Setting>, Int>> { settings, rotation -> combineSettings(settings, rotation) })
            .doFinally { unregisterSensorListener(sensorListener) }
            .map {
                val settings = it.first.associateBy { setting -> setting.key }
                val rotation = it.second

                // For a stored value of "16:9", splitting gives [16, 9] and produces Rational(16,
                // 9).
                var ratio = settings[KEY_ASPECT]!!.stringVal!!.split(":").map { it.toInt() }.let { Rational(it[0], it[1]) }
                // Odd sensor rotations turn this aspect the other way round
                if (CameraConfig.rotatableAspect == ratio && rotation % 2 != 0) {
                    ratio = Rational(ratio.denominator, ratio.numerator)
                }
                val config = CameraConfig(
                    settings.getValue(KEY_FACING).intVal,
                    ratio,
                    rotation,
                    settings[KEY_FRAME_RATE]!!.intVal,
                    settings[KEY_STABILIZATION]!!.intVal,
                    Size(0, 0),
                    Size(0, 0),
                    settings[KEY_TIMER]?.intVal ?: 0
                )
                try {
                    // On success, the stream emits whatever resolveConfig returns rather than the
                    // config built above.
                    cameraProvider.resolveConfig(config, emptyList())
                } catch (e: Exception) {
                    // The toast is posted through MainScope because this map may run off the main
                    // thread, and the unresolved config is emitted in its place.
                    MainScope().launch {
                        showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.edit_video_not_supported), Toast.LENGTH_SHORT)
                    }
                    config
                }
            }
    }

    private fun registerSensorListener(sensorListener: Ref.ObjectRef<SensorEmitter>, emitter: FlowableEmitter<Int>) {
        try {
            sensorListener.element = SensorEmitter(emitter)
            SensorManager.getInstance().addListener(sensorListener.element)
        } catch (e: Exception) {
            e.printStackTrace()
            // Emitting 0 when registration fails lets combineLatest still produce configs, using
            // rotation 0.
            emitter.onNext(0)
        }
    }

    private fun combineSettings(settings: List<Setting>, rotation: Int): Pair<List<Setting>, Int> {
        // Every combined pair is logged before it is mapped into a config.
        Log.d(TAG, "rotation: $rotation, settings: $settings")
        return Pair(settings, rotation)
    }

    private fun unregisterSensorListener(sensorListener: Ref.ObjectRef<SensorEmitter>) {
        SensorManager.getInstance().removeListener(sensorListener.element)
    }

    fun watchFilterListLivePreview(): Flowable<Boolean> {
    return appDao.observeSettings(listOf(KEY_ENABLE_LIVE_PREVIEW)).map {
      // getValue throws when the row is absent, and that case yields false.
      try { it.associateBy { it.key }.getValue(KEY_ENABLE_LIVE_PREVIEW).boolVal } catch (e: Exception) {
          e.printStackTrace()
          false
      }
        }
    }

    fun watchFrameRate(): Flowable<Int> {
        return appDao.observeSettings(listOf(KEY_FRAME_RATE)).map {
            // The fallback frame rate of 24 matches the value in defaultSettings.
            try { it.associateBy { it.key }.getValue(KEY_FRAME_RATE).intVal } catch (e: Exception) { e.printStackTrace() ; 24 }
        }
    }

    fun watchSegmentationConfig(): Flowable<Int> {
        return appDao.observeSettings(listOf(KEY_ENABLE_SEGMENTATION)).map {
            // A missing segmentation row yields 0, the same value defaultSettings stores.
            try { it.associateBy { it.key }.getValue(KEY_ENABLE_SEGMENTATION).intVal } catch (e: Exception) { e.printStackTrace() ; 0 }
        }
    }
}
