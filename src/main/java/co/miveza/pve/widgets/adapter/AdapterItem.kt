/*
 * Models adapter entries as a single empty placeholder object or a filter item, each deriving its
 * item id from hashCode; a FilterItem's id follows all three properties, including the mutable
 * filterV2.
 */
package co.miveza.pve.widgets.adapter

import co.miveza.pve.edit.FilterV2
import co.miveza.pve.filter.Filter

sealed class AdapterItem {
    abstract fun itemId(): Long

    object EmptyItem : AdapterItem() {
        override fun itemId(): Long {
            return hashCode().toLong()
        }
    }

    data class FilterItem(val filter: Filter, val index: Int, var filterV2: FilterV2? = null) : AdapterItem() {
        override fun itemId(): Long {
            return hashCode().toLong()
        }
    }
}
