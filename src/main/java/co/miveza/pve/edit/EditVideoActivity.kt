/*
 * Hosts the editing screen, with a video fragment and a tools fragment, and wires the toolbar's
 * done icon to the tools fragment's export. On creation it loads the project named in the intent,
 * or takes the current filter from FilterStore when no project is given, and then sets up the view
 * model's filter logic. When the screen closes it asks the view model to save, and onDestroy shows
 * a "draft saved" toast only if onClosing did not turn that message off.
 */
package co.miveza.pve.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import co.miveza.pve.R
import co.miveza.pve.activity.BaseToolbarActivity
import co.miveza.pve.databinding.ActivityEditVideoBinding
import co.miveza.pve.utils.showToast
import app.db.FilterStore

class EditVideoActivity : BaseToolbarActivity() {
    private val mBinding by lazy { ActivityEditVideoBinding.inflate(layoutInflater) }
    override val rootView: ViewBinding
        get() = mBinding

    private val viewModel by lazy { ViewModelProvider(this).get(EditViewModel::class.java) }

    private lateinit var videoFragment: VideoFragment
    private lateinit var editFragment: ToolsFragment
    private var showSavedMessage = true

    override fun onClosing() {
        super.onClosing()
        // The undo state is read before saveIfNeeded runs.
        val undoEmpty = viewModel.isUndoEmpty
        val fileSaved = viewModel.saveIfNeeded()

        // The toast stays on only when nothing was saved and the undo history was empty, or when
        // onClosing never ran.
        if (fileSaved) showSavedMessage = false
        if (!undoEmpty) showSavedMessage = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.getStringExtra(EXTRA_PROJECT)?.let { projectId ->
            val isNewProject = intent.getStringExtra(IS_NEW_PROJECT) == YES
            viewModel.loadProject(projectId, this, isNewProject)
        } ?: run {
            viewModel.updateFilter(FilterStore.instance.currentFilterLiveData.value)
        }
        viewModel.initFilterLogic(this)

        // After a restore the fragment manager re-creates the fragments itself, so only the tools
        // fragment is looked up again to serve the done icon.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().also {
                videoFragment = VideoFragment().also { fragment ->
                    it.add(R.id.content_video, fragment)
                }
                editFragment = ToolsFragment().also { fragment ->
                    it.add(R.id.content_tools, fragment)
                }

                it.commit()
            }
        } else {
            editFragment = supportFragmentManager.findFragmentById(R.id.content_tools) as ToolsFragment
        }

        backButton.setImageResource(R.drawable.ic_close)

        doneIcon.also { icon ->
            icon.visibility = View.VISIBLE
            icon.setOnClickListener {
                editFragment.exportVideo()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (showSavedMessage) showToast(this, R.string.draft_saved, Toast.LENGTH_SHORT)
    }

    companion object {
        private const val EXTRA_PROJECT = "EXTRA_PROJECT"
        private const val IS_NEW_PROJECT = "NEW_PROJECT"
        private const val YES = "YES"
        private const val NO = "NO"

        const val RESULT_MAIN = 100

        /**
         * The new-project flag is always written as "YES" or "NO"; the "key_from" extra is not
         * read by this activity.
         */
        fun createIntent(context: Context, projectId: String, from: String, isNewProject: Boolean): Intent {
            val intent = Intent(context, EditVideoActivity::class.java)
            intent.putExtra(EXTRA_PROJECT, projectId)
            intent.putExtra("key_from", from)
            if (isNewProject) {
                intent.putExtra(IS_NEW_PROJECT, YES)
            } else {
                intent.putExtra(IS_NEW_PROJECT, NO)
            }
            return intent
        }
    }
}
