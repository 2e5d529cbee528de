package co.miveza.pve.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A fragment whose view is its binding's root; layoutId names the layout that the binding holds.
 */
abstract class BaseFragment<B : ViewBinding>(@LayoutRes layoutId: Int) : Fragment(layoutId) {
    abstract val binding: B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    /**
     * Returns true when the fragment has handled the back press, so the screen stays.
     */
    open fun onBackPressed(): Boolean = false
}
