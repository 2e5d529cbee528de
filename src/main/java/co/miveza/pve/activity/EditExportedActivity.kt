/*
 * Plays the file named by the intent's path extra in the screen's video view. The player lives
 * only between onStart and onStop. Each start builds a new one for the file, and each stop
 * detaches and releases it, so nothing plays or holds a decoder while the screen is hidden.
 */
package co.miveza.pve.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.viewbinding.ViewBinding
import co.miveza.pve.databinding.ActivityEditResultBinding
import co.miveza.pve.edit.EditVideoActivity
import java.io.File
import project.ProjectDoc

/**
 * The exported video, played. Done closes the editor behind it too (its result RESULT_MAIN);
 * back returns to the editor.
 */
class EditExportedActivity : BaseToolbarActivity() {
    private val binding by lazy { ActivityEditResultBinding.inflate(layoutInflater) }
    override val rootView: ViewBinding
        get() = binding

    private var player: ExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doneIcon.visibility = View.VISIBLE
        doneIcon.setOnClickListener {
            setResult(EditVideoActivity.RESULT_MAIN)
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // Without a path no player is made, and onStop then finds null.
        val path = intent.getStringExtra(EXTRA_PATH) ?: return
        player = ExoPlayer.Builder(this).build().apply {
            setMediaItem(MediaItem.fromUri(Uri.fromFile(File(path))))
            // Set before prepare, so playback starts as soon as the media is ready.
            playWhenReady = true
            prepare()
        }
        binding.videoView.player = player
    }

    override fun onStop() {
        super.onStop()
        // Detached first so the view never points at a released player.
        binding.videoView.player = null
        player?.release()
        player = null
    }

    companion object {
        private const val EXTRA_PATH = "EXTRA_PATH"

        /**
         * The screen needs only the file; the project and the length are the editor's.
         */
        @Suppress("UNUSED_PARAMETER")
        fun createIntent(context: Context, document: ProjectDoc, outputPath: String, durationSeconds: Float): Intent =
            Intent(context, EditExportedActivity::class.java).putExtra(EXTRA_PATH, outputPath)
    }
}
