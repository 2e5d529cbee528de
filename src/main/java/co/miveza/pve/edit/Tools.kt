package co.miveza.pve.edit

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import co.miveza.pve.BaseApplication
import co.miveza.pve.R

/**
 * The editor's tools on its tool strip.
 */
enum class Tool(@DrawableRes val iconRes: Int, @StringRes val title: Int) {
    FILTER(R.drawable.ic_tool_filter, R.string.tool_filter),
    ADJUST(R.drawable.ic_tool_adjust, R.string.tool_adjust);

    fun label(): CharSequence = BaseApplication.getInstance().getString(title)

    companion object {
        fun all(): List<Tool> = values().toList()
    }
}
