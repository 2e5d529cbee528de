/*
 * Filter and style collection shapes; both data classes default every field, giving them
 * no-argument constructors.
 */
package co.miveza.pve.model

data class FilterCollection(
    val id: String = "",
    val name: String = "",
    val filterCount: Int = 0,
    val cover: String? = null,
    val type: String? = null,
)

data class StyleCollection(
    val id: String = "",
    val name: String = "",
)

class FilterCollectionParams
