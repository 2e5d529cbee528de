/*
 * Times selfie segmentation in single-image mode on a portrait decoded from the app's assets.
 * evaluateAsync decodes the picture on a new thread, then chains calls to measureSegmentation:
 * each completion callback adds the elapsed time and starts the next run until TIMES runs finish,
 * then closes the segmenter and reports the average. A failed run or an undecodable image ends the
 * chain with false and Long.MAX_VALUE. loadLibraryAsync stands apart and reports through its
 * callback whether the native library loaded.
 */
package app.segmentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import com.google.mlkit.vision.segmentation.Segmentation
import com.google.mlkit.vision.segmentation.Segmenter
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions

/**
 * Measures the speed of selfie segmentation by averaging several inferences on a bundled portrait.
 */
class SegmentationEvaluator {

    companion object {
        private const val TAG = "SegmentationEvaluator"
        /**
         * Number of timed runs, and the divisor for the total: 9 runs totalling 450 ms report an
         * average of 50 ms.
         */
        private const val TIMES = 9

        /**
         * Load Xeno native library.
         */
        fun loadLibraryAsync(callback: (Boolean) -> Unit) {
            Thread {
                try {
                    // The callback runs on this background thread, not the caller's, and gets
                    // false when linking throws UnsatisfiedLinkError.
                    System.loadLibrary("xeno_native")
                    callback(true)
                } catch (e: UnsatisfiedLinkError) {
                    callback(false)
                }
            }.start()
        }


        fun evaluateAsync(context: Context, onDone: (Boolean, Long) -> Unit) {
            Thread {
                val inputBmp = loadPortraitBitmap(context)
                if (inputBmp != null) {
                    val evaluator = SegmentationEvaluator()

                    var checkTimes = 0
                    var processT = 0L

                    // Declared lateinit so the lambda can pass itself to measureSegmentation as
                    // the callback for the next run.
                    lateinit var onSegDone: (Boolean, Long) -> Unit
                    onSegDone = { success, time ->
                        checkTimes++
                        if (success) {
                            processT += time
                            if (checkTimes < TIMES) {
                                evaluator.measureSegmentation(inputBmp, onSegDone)
                            } else {
                                evaluator.close()
                                val averageTime = (processT / TIMES.toDouble()).toLong()
                                Log.d(TAG, "average processing time : $averageTime")
                                onDone(true, averageTime)
                            }
                        } else {
                            evaluator.close()
                            // Long.MAX_VALUE marks a failed evaluation, and the first failed run
                            // stops the chain without averaging.
                            onDone(false, Long.MAX_VALUE)
                        }
                    }

                    evaluator.measureSegmentation(inputBmp, onSegDone)
                } else {
                    onDone(false, Long.MAX_VALUE)
                }
            }.start()
        }


        fun loadPortraitBitmap(context: Context): Bitmap? {
            // use closes the asset stream after decoding, and a null from decodeStream makes
            // evaluateAsync report failure.
            return context.assets.open("portrait.jpg").use { BitmapFactory.decodeStream(it) }
        }

    }

    private val segmenter = Segmentation.getClient(
        SelfieSegmenterOptions.Builder()
            .setDetectorMode(SelfieSegmenterOptions.SINGLE_IMAGE_MODE)
            .enableRawSizeMask()
            .build()
    )

    /**
     * Use this method to measure the segmentation inference time.
     * And calling `onDone` in the callback.
     */
    fun measureSegmentation(inputBmp: Bitmap, onDone: (Boolean, Long) -> Unit) {
        // Wall-clock time from submitting the task to whichever listener fires, so it includes
        // time spent in the task queue, not only inference.
        val startTime = System.currentTimeMillis()

        val task = segmenter.process(inputBmp, 0)
        task.addOnSuccessListener { _ ->
            onDone(true, System.currentTimeMillis() - startTime)
        }.addOnFailureListener { e ->
            e.printStackTrace()
            onDone(false, Long.MAX_VALUE)
        }
    }

    fun close() {
        segmenter.close()
    }
}
