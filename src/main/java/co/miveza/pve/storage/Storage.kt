package co.miveza.pve.storage

import android.content.Context
import java.io.File
import java.util.UUID

/**
 * A folder of the app's own files.
 */
class StorageDir(val root: File) {
    /**
     * Makes a new, uniquely named file in subFolder and gives its path, or null if it can't.
     */
    fun createFile(extension: String, subFolder: String): String? {
        val dir = File(root, subFolder)
        dir.mkdirs()
        val file = File(dir, UUID.randomUUID().toString() + extension)
        return if (file.createNewFile()) file.path else null
    }
}

/**
 * The projects' files, under the app's files folder.
 */
object ProjectStorage {
    private var dir: StorageDir? = null

    fun initialize(context: Context, root: String) {
        dir = StorageDir(File(context.filesDir, root))
    }

    fun currentDir(): StorageDir? = dir
}

/**
 * Copies of picked files while they are read, under the app's cache folder.
 */
object TempStorage {
    private var dir: StorageDir? = null

    fun initialize(context: Context, root: String) {
        dir = StorageDir(File(context.cacheDir, root))
    }

    fun currentDir(): StorageDir? = dir
}
