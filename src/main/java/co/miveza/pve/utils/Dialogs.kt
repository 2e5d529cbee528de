package co.miveza.pve.utils

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ProgressBar
import co.miveza.pve.databinding.DialogProgressingBinding
import co.miveza.pve.databinding.DialogStyleOptionsBinding
import co.miveza.pve.edit.FilterV2
import co.miveza.pve.viewmodel.FilterViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A spinner over the screen until it is dismissed.
 */
fun showLoading(context: Context): Dialog = Dialog(context).apply {
    setContentView(ProgressBar(context))
    setCancelable(false)
    show()
}

/**
 * A progress dialog, cancelled with back or its cancel text; the caller sets the progress through
 * the binding.
 */
fun showProgressing(context: Context): Pair<Dialog, DialogProgressingBinding> {
    val binding = DialogProgressingBinding.inflate(context.layoutInflater)
    val dialog = Dialog(context)
    dialog.setContentView(binding.root)
    binding.cancelText.setOnClickListener { dialog.cancel() }
    dialog.show()
    return Pair(dialog, binding)
}

fun Context.showBottomDialog(view: View): Dialog = BottomSheetDialog(this).apply {
    setContentView(view)
    show()
}

/**
 * The options of a style of the user's library: add it to or remove it from the favourites, or
 * delete it.
 */
fun showStyleDialog(context: Context, filter: FilterV2, filterViewModel: FilterViewModel) {
    val binding = DialogStyleOptionsBinding.inflate(context.layoutInflater)
    val dialog = context.showBottomDialog(binding.root)
    binding.addTv.setOnClickListener {
        filterViewModel.setFavorite(filter, true)
        dialog.dismiss()
    }
    binding.removeTv.setOnClickListener {
        filterViewModel.setFavorite(filter, false)
        dialog.dismiss()
    }
    binding.deleteTv.setOnClickListener {
        filterViewModel.deleteFilter(filter)
        dialog.dismiss()
    }
    binding.cancelTv.setOnClickListener { dialog.dismiss() }
}
