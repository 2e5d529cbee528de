package co.miveza.pve.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import co.miveza.pve.R
import co.miveza.pve.databinding.ViewDialogItemBinding

/**
 * A row of a bottom dialog: the label given as android:text in the layout.
 */
class DialogItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    init {
        val binding = ViewDialogItemBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_dialog_item, this, false))
        addView(binding.root)
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        binding.itemTv.text = a.getText(0)
        a.recycle()
    }
}
