package co.miveza.pve.utils

import co.miveza.pve.edit.FilterV2
import co.miveza.pve.filter.Filter
import co.miveza.pve.filter.FilterLogic

/**
 * Gives the FilterV2 of this row, reading its filterData from the library when a list query left
 * it out. Blocks on the database: call it off the main thread.
 */
fun Filter.filterToV2(filterLogic: FilterLogic, callback: (FilterV2) -> Unit) {
    val full = if (filterData == null) filterLogic.getFilterById(id) ?: this else this
    callback(FilterV2.fromFilter(full))
}
