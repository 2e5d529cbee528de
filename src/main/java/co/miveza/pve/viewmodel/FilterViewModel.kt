package co.miveza.pve.viewmodel

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.miveza.pve.edit.FilterV2
import co.miveza.pve.filter.FilterLogic
import co.miveza.pve.model.FilterData
import co.miveza.pve.retrofit.RetrofitFactory
import co.miveza.pve.settings.logic.SettingsLogic
import co.miveza.pve.utils.getDecodedName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Actions on styles: those of the user's library (after init) and the look-up of a scanned style.
 */
class FilterViewModel : ViewModel() {
    private var filterLogic: FilterLogic? = null
    private var settingsLogic: SettingsLogic? = null

    fun init(context: Context, fragment: Fragment, filterLogic: FilterLogic, settingsLogic: SettingsLogic) {
        this.filterLogic = filterLogic
        this.settingsLogic = settingsLogic
    }

    fun setFavorite(filter: FilterV2, favorite: Boolean) {
        val logic = filterLogic ?: return
        viewModelScope.launch(Dispatchers.IO) { logic.setFavorite(filter.id, favorite) }
    }

    fun deleteFilter(filter: FilterV2) {
        val logic = filterLogic ?: return
        viewModelScope.launch(Dispatchers.IO) { logic.deleteFilter(filter.id) }
    }

    /**
     * Looks up the style that a QR code names: its last path segment is the style's short id (the
     * whole text when it has no path). The callback gets success, the style's name and the style,
     * on a background thread.
     */
    fun getStyleByQR(qrValue: String, callback: (Boolean, String?, FilterData?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val key = Uri.parse(qrValue.trim()).lastPathSegment ?: qrValue.trim()
            val style = try {
                RetrofitFactory.apiService.getFilterPreview(key).also { RetrofitFactory.apiService.scanFilter(it.id) }
            } catch (e: Exception) {
                null
            }
            callback(style != null, style?.let { getDecodedName(it.name) }, style)
        }
    }

    fun onDestroy() {
        filterLogic = null
        settingsLogic = null
    }
}
