package co.miveza.pve.filter

/**
 * A filter of the user's library, one row of the Filter table. filterData holds the FilterV2 as
 * JSON; list queries leave it out (FilterEmpty). baseCollection is a set of the BASE_* bits.
 */
data class Filter(
    val id: String,
    val filterPackId: String?,
    val name: String,
    val bcube: String?,
    val favorite: Boolean,
    val cachedPath: String?,
    val filterData: String?,
    val authorName: String,
    val isPaidOnly: Boolean,
    val updatedDate: String?,
    val cover: String?,
    val dataString: String? = null,
    val shortId: String? = null,
    val profileUrl: String? = null,
    val authorId: String? = null,
    val baseCollection: Int = 0,
    val collectionId: String? = null,
    val dateAdded: String? = null,
    val scanCount: Int = 0,
) {
    val saved: Boolean
        get() = baseCollection and BASE_SAVED != 0

    val imported: Boolean
        get() = baseCollection and BASE_IMPORTED != 0

    val created: Boolean
        get() = baseCollection and BASE_CREATED != 0

    companion object {
        const val BASE_SAVED = 1
        const val BASE_IMPORTED = 2
        const val BASE_CREATED = 4
    }
}

/**
 * A Filter row without its filterData, as the list queries read it.
 */
data class FilterEmpty(
    val id: String,
    val filterPackId: String?,
    val name: String,
    val bcube: String?,
    val favorite: Boolean,
    val cachedPath: String?,
    val authorName: String,
    val isPaidOnly: Boolean,
    val updatedDate: String?,
    val cover: String?,
    val dataString: String?,
    val shortId: String?,
    val profileUrl: String?,
    val authorId: String?,
    val baseCollection: Int,
    val collectionId: String?,
    val dateAdded: String?,
    val scanCount: Int,
) {
    fun toFilter() = Filter(
        id, filterPackId, name, bcube, favorite, cachedPath, null, authorName, isPaidOnly, updatedDate, cover,
        dataString, shortId, profileUrl, authorId, baseCollection, collectionId, dateAdded, scanCount
    )
}

data class FilterId(val id: String)

/**
 * A collection of filters, one row of the CollectionDB table.
 */
data class FilterCollection2(
    val id: String,
    val category: String?,
    val name: String?,
    val isPublic: Boolean,
    val filterCount: Int,
    val createdDate: String?,
    val orderScore: Double,
)
