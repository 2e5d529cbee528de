package co.miveza.pve.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import co.miveza.pve.databinding.ActivityBaseBinding
import co.miveza.pve.fragment.BaseFragment

/**
 * A screen under the app's tool bar: the subclass's rootView goes into the frame below the bar.
 * The back arrow closes the screen; the system back goes to the fragments first.
 */
abstract class BaseToolbarActivity : AppCompatActivity() {
    abstract val rootView: ViewBinding

    private val baseBinding by lazy { ActivityBaseBinding.inflate(layoutInflater) }

    val backButton: ImageView
        get() = baseBinding.ivBack

    val doneIcon: View
        get() = baseBinding.ivDone

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(baseBinding.root)
        baseBinding.frameLayoutBase.addView(rootView.root)
        backButton.setOnClickListener { close() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val handled = supportFragmentManager.fragments.any { (it as? BaseFragment<*>)?.onBackPressed() == true }
                if (!handled) close()
            }
        })
    }

    /**
     * Called before the screen finishes through its back arrow or an unhandled back.
     */
    open fun onClosing() {}

    private fun close() {
        onClosing()
        finish()
    }
}
