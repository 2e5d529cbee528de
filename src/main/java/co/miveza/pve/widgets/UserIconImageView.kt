package co.miveza.pve.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The picture of a user, e.g. a style's creator.
 */
class UserIconImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs)
