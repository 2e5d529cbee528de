package co.miveza.pve.model

import java.io.Serializable

/**
 * A style as the server lists it. Serializable, since style lists travel in an Intent. The names
 * match the Filter table's columns; shortId is the value a style's QR code carries, and filterData
 * is the style's filter content as a JSON string.
 */
data class FilterData(
    val id: String = "",
    val shortId: String? = null,
    val name: String = "",
    val authorName: String? = null,
    val authorId: String? = null,
    val cover: String? = null,
    val isPaidOnly: Boolean = false,
    val filterData: String? = null,
    val updatedDate: String? = null,
    val scanCount: Int = 0,
) : Serializable
