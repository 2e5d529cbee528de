/*
 * Keeps one editing project's record fields and its clip-and-keyframe content, and the companion
 * moves projects between the database DAO, thumbnail files and memory. initStorage must run first
 * because it sets the shared dao; while dao is null, database calls do nothing, report an empty
 * list or never call back. Loaded documents hold the stored content string in json and parse it
 * with Gson only when content is first read. Every database call runs in a new IO coroutine, so
 * callbacks arrive on a background thread, not the main thread.
 */
package project

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.db.FilterProjectDao
import co.miveza.pve.edit.FilterV2
import co.miveza.pve.edit.codec.VideoInfoProvider
import co.miveza.pve.edit.codec.VideoProbe
import co.miveza.pve.persistence.Project
import co.miveza.pve.storage.ProjectStorage
import co.miveza.pve.storage.TempStorage
import co.miveza.pve.utils.BitmapUtils
import co.miveza.pve.utils.openFd
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The constructor is private, so instances come only from the companion's load, import and copy
 * functions; a fresh project gets a random UUID.
 */
class ProjectDoc private constructor(id: String = UUID.randomUUID().toString()) {
    // Content loaded from the database stays as raw JSON until it is first read
    var content = ProjectContent(id, CopyOnWriteArrayList(), VERSION)
        get() {
            // Parsing happens once: json is cleared in finally, so a string that fails to parse is
            // dropped and content keeps the empty list created with the constructor id.
            json?.let {
                try {
                    field = Gson().fromJson(it, ProjectContent::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    json = null
                }
            }
            return field
        }
        private set
    private var json: String? = null

    /**
     * Taken from the initial content during construction, before any JSON is parsed, so it is
     * always the constructor argument.
     */
    val id = content.id
    var creationTime = ""
    var lastModifiedTime = ""
    var description = ""
    var clipCount = 0
    var thumbnailPath = ""
    /**
     * Formatted from the first keyframe of the first video; a project with no videos or no
     * keyframes throws inside the try and shows "0:00".
     */
    val duration: String
        get() {
            var d = 0L
            try {
                d = content.videos[0].keyframes[0].timestamp
            } catch (_: Exception) {
            }
            return formatDuration(d)
        }

    /**
     * The old file is deleted before the new one is written, so a failed write leaves
     * thumbnailPath empty. Only the field changes; updateThumbnail stores the new path in the
     * database.
     */
    fun saveThumbnail(bmp: Bitmap) {
        val old = File(thumbnailPath)
        if (old.exists()) old.delete()

        thumbnailPath = writeThumbnail(bmp) ?: ""
    }

    companion object {
        private const val VERSION = "1.0.0"
        private const val DOCUMENT_ROOT = "projects"
        private const val TEMP_ROOT = "92726172-D58B-445E-8AC3-2B9218496BC7"
        private const val THUMBNAIL_PATH = "thumbnails"
        /**
         * Target side length passed to BitmapUtils.scaleToSide for every thumbnail written here.
         */
        const val THUMBNAIL_SIDE_LENGTH = 128

        private var dao: FilterProjectDao? = null

        fun initStorage(context: Context, appDao: FilterProjectDao) {
            ProjectStorage.initialize(context, DOCUMENT_ROOT)
            TempStorage.initialize(context, TEMP_ROOT)
            dao = appDao
        }

        /**
         * Reports the projects that pass the checks below, and deletes the database rows of those
         * that fail.
         */
        fun loadProjects(context: Context, onDone: (Any?) -> Unit) {
            CoroutineScope(Dispatchers.IO).launch {
                val projects = dao?.getAllProjects()
                if (projects.isNullOrEmpty()) {
                    onDone(arrayListOf<ProjectDoc>())
                    return@launch
                }

                val projectDocs = arrayListOf<ProjectDoc>()
                projects.forEach { p ->
                    val projectDoc = ProjectDoc(p.id)
                    projectDoc.creationTime = p.creationTime
                    projectDoc.lastModifiedTime = p.lastModifiedTime
                    projectDoc.clipCount = p.clips
                    projectDoc.thumbnailPath = p.thumbnail
                    projectDoc.description = p.description
                    projectDoc.json = p.content

                    var path = ""
                    try {
                        // Reading content here triggers the lazy JSON parse; the first clip's path
                        // feeds both checks below.
                        val videos = projectDoc.content.videos
                        path = videos[0].path
                    } catch (_: Exception) {
                    }

                    // Projects whose thumbnail can't be rebuilt or whose video can't be opened are removed
                    if (projectDoc.thumbnailPath.isBlank()) {
                        // A missing thumbnail is rebuilt from a frame of the first clip, and the
                        // new path is written back to the database.
                        val bmp = decodeThumbnail(context, path)
                        val thumbnailPath = if (bmp != null) writeThumbnail(bmp) else null
                        if (thumbnailPath != null) {
                            projectDoc.thumbnailPath = thumbnailPath
                            dao?.setProjectThumbnail(projectDoc.id, thumbnailPath)
                        } else {
                            dao?.deleteProject(projectDoc.id)
                            return@forEach
                        }
                    } else {
                        // When a thumbnail exists, the only check is that the first clip can still
                        // be opened; the descriptor is closed at once.
                        val fd = path.openFd(context)
                        if (fd == null) {
                            dao?.deleteProject(projectDoc.id)
                            return@forEach
                        }
                        fd.close()
                    }

                    projectDocs.add(projectDoc)
                }
                onDone(projectDocs)
            }
        }

        /**
         * A null or unknown id gives onDone(null). While dao is unset the callback is never
         * called.
         */
        fun loadProject(projectId: String?, onDone: (Any?) -> Unit) {
            CoroutineScope(Dispatchers.IO).launch {
                val appDao = dao ?: return@launch
                val project = projectId?.let { appDao.getProjectById(it) }
                if (project == null) {
                    onDone(null)
                    return@launch
                }
                val projectDoc = ProjectDoc(project.id).also {
                    it.creationTime = project.creationTime
                    it.lastModifiedTime = project.lastModifiedTime
                    it.description = project.description
                    it.clipCount = project.clips
                    it.thumbnailPath = project.thumbnail
                    it.json = project.content
                }
                onDone(projectDoc)
            }
        }

        /**
         * The clip count and JSON are computed on the caller's thread before launch, so the
         * coroutine writes a snapshot of the content and later edits do not change what is stored.
         * The modified time is written only to the database, not to doc.lastModifiedTime.
         */
        fun saveProject(doc: ProjectDoc) {
            val projectId = doc.id
            doc.clipCount = doc.content.videos.count()
            val count = doc.clipCount
            val json = Gson().toJson(doc.content)
            CoroutineScope(Dispatchers.IO).launch {
                dao?.setProjectContent(projectId, json, count)
                dao?.setProjectModifiedTime(projectId, currentTimestamp())
            }
        }

        /**
         * Stores only the path; the image itself must already have been written, as saveThumbnail
         * does.
         */
        fun updateThumbnail(doc: ProjectDoc) {
            val projectId = doc.id
            val thumbnailPath = doc.thumbnailPath
            CoroutineScope(Dispatchers.IO).launch {
                dao?.setProjectThumbnail(projectId, thumbnailPath)
            }
        }

        /**
         * The row is deleted before the thumbnail file. onCompleted gets true once dao is set,
         * even if deleting the file throws.
         */
        fun deleteProject(doc: ProjectDoc, onCompleted: (Any?) -> Unit) {
            CoroutineScope(Dispatchers.IO).launch {
                val appDao = dao ?: return@launch
                appDao.deleteProject(doc.id)
                try {
                    val thumbnail = File(doc.thumbnailPath)
                    doc.thumbnailPath = ""
                    thumbnail.delete()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                onCompleted(true)
            }
        }

        /**
         * Builds one clip per URI, each with a single keyframe that uses initFilterId. A URI with
         * no video info still gets a clip, with duration 0.
         */
        fun importVideos(
            videos: List<String>,
            videoInfoProvider: VideoInfoProvider,
            initFilterId: String,
            onDone: (Any?) -> Unit
        ) {
            CoroutineScope(Dispatchers.IO).launch {
                val project = ProjectDoc()
                project.creationTime = currentTimestamp()
                project.lastModifiedTime = project.creationTime
                val content = project.content
                videos.forEach { uri ->
                    val info = videoInfoProvider.getVideoInfo(uri)
                    var videoDuration = 0L
                    if (info != null) {
                        // Each snapshot is replaced by its scaled copy, and only the first usable
                        // one becomes the project thumbnail.
                        info.snapshot?.let { bitmap ->
                            info.snapshot = BitmapUtils.scaleToSide(bitmap, THUMBNAIL_SIDE_LENGTH)
                            if (project.thumbnailPath.isBlank()) {
                                project.thumbnailPath = writeThumbnail(info.snapshot!!) ?: ""
                            }
                        }
                        videoDuration = info.durationInMs
                    }
                    content.videos.add(
                        VideoEntry(
                            uri, arrayListOf(
                                Keyframe(initFilterId, HashMap(), 0L, videoDuration)
                            )
                        )
                    )
                }

                dao?.insertProject(
                    Project(
                        project.id,
                        project.description,
                        project.creationTime,
                        project.lastModifiedTime,
                        project.content.videos.count(),
                        Gson().toJson(project.content),
                        project.thumbnailPath
                    )
                )
                onDone(project)
            }
        }

        /**
         * Copies a project under a new id and new timestamps. The content is copied through a JSON
         * string, so the copy shares no objects with the source. The thumbnail is decoded and
         * written to a new file, so deleting either project leaves the other's image in place.
         */
        fun createProject(doc: ProjectDoc, onDone: (Any?) -> Unit) {
            CoroutineScope(Dispatchers.IO).launch {
                val newProject = ProjectDoc().also {
                    it.creationTime = currentTimestamp()
                    it.lastModifiedTime = it.creationTime
                    it.json = Gson().toJson(doc.content)
                    it.description = doc.description
                    it.clipCount = doc.clipCount
                    val bmp = BitmapFactory.decodeFile(doc.thumbnailPath)
                    if (bmp != null) {
                        it.thumbnailPath = writeThumbnail(bmp) ?: ""
                    }
                }

                dao?.insertProject(
                    Project(
                        newProject.id,
                        newProject.description,
                        newProject.creationTime,
                        newProject.lastModifiedTime,
                        newProject.content.videos.count(),
                        Gson().toJson(newProject.content),
                        newProject.thumbnailPath
                    )
                )

                onDone(newProject)
            }
        }

        /**
         * Takes milliseconds and truncates to whole seconds. For example, 59999 gives "0:59",
         * 125000 gives "2:05", and 3725000 (3725 s) gives "1:02:05": 1 hour, then 125 s left,
         * which is 2 minutes and 5 seconds.
         */
        fun formatDuration(duration: Long): String {
            val seconds = duration / 1000
            return if (seconds < 60) {
                String.format("0:%02d", seconds)
            } else if (seconds in 60..3599) {
                String.format("%d:%02d", seconds / 60, seconds % 60)
            } else {
                String.format(
                    "%d:%02d:%02d",
                    seconds / 3600,
                    (seconds - seconds / 3600 * 3600) / 60,
                    (seconds - seconds / 3600 * 3600) % 60
                )
            }
        }

        /**
         * Returns null when the path cannot be opened or VideoProbe finds no frame; use closes the
         * descriptor either way.
         */
        private fun decodeThumbnail(context: Context, videoPath: String): Bitmap? {
            val fd = videoPath.openFd(context)
            if (fd != null) {
                val frame = fd.use { VideoProbe.extractFrame(it.fileDescriptor) }
                return if (frame != null) {
                    BitmapUtils.scaleToSide(frame, THUMBNAIL_SIDE_LENGTH)
                } else {
                    null
                }
            }
            return null
        }

        /**
         * Writes a JPEG at quality 90 into the thumbnails folder of the current project storage
         * directory and returns its path. Returns null when there is no current directory or the
         * write throws. The stream is not closed if compress throws.
         */
        private fun writeThumbnail(bitmap: Bitmap): String? {
            var path: String? = null
            val outputFile = ProjectStorage.currentDir()?.createFile(".jpg", THUMBNAIL_PATH)
            if (outputFile != null) {
                try {
                    val fos = FileOutputStream(outputFile)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                    fos.close()
                    path = outputFile
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return path
        }

        /**
         * The pattern matches parseTimestamp so stored times read back. The zone is UTC, so the
         * offset written by Z is always +0000.
         */
        private fun currentTimestamp(): String {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH)
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            return dateFormat.format(Date())
        }

        /**
         * Returns null for any string that does not match the pattern, including the empty default
         * of creationTime.
         */
        fun parseTimestamp(str: String): Date? {
            try {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH)
                dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                return dateFormat.parse(str)
            } catch (_: ParseException) {
            }
            return null
        }

        /**
         * Null when dao is unset or no filter has this id.
         */
        fun findFilter(filterId: String): FilterV2? {
            return dao?.getFilterById(filterId)?.let { FilterV2.fromFilter(it) }
        }
    }
}
