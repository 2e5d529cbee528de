package co.miveza.pve.model

/**
 * One page of a feed. anchor asks for the next page and is null on the last one; since is the
 * first page's time stamp, which later pages send back.
 */
data class PageResp<T>(
    val data: T,
    val anchor: String? = null,
    val since: String? = null,
)
