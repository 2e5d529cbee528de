/*
 * Frames as Bitmaps by index, their count, and their release.
 */
package app.render

import android.graphics.Bitmap

interface ThumbnailProvider {
    fun getFrame(index: Int): Bitmap?

    fun getFrameCount(): Int

    fun releaseFrames()
}
