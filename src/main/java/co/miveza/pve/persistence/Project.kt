package co.miveza.pve.persistence

/**
 * One row of the Project table: content is the project's JSON and thumbnail a file path.
 */
data class Project(
    val id: String,
    val description: String,
    val creationTime: String,
    val lastModifiedTime: String,
    val clips: Int,
    val content: String?,
    val thumbnail: String,
)
