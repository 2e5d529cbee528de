/*
 * Show a toast from a string resource or a text, given a context or a fragment. The fragment forms
 * show nothing when the fragment has no context, and the extension forms always use the short
 * duration.
 */
package co.miveza.pve.utils

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

fun showToast(context: Context, @StringRes resId: Int, duration: Int) {
    Toast.makeText(context, resId, duration).show()
}

fun showToast(context: Context, text: String, duration: Int) {
    Toast.makeText(context, text, duration).show()
}

/**
 * Shows nothing once the fragment has left its activity.
 */
fun showToast(fragment: Fragment, @StringRes resId: Int, duration: Int) {
    fragment.context?.let { showToast(it, resId, duration) }
}

fun Fragment.showToast(@StringRes resId: Int) {
    showToast(this, resId, Toast.LENGTH_SHORT)
}

fun Fragment.showToast(text: String) {
    context?.let { showToast(it, text, Toast.LENGTH_SHORT) }
}
