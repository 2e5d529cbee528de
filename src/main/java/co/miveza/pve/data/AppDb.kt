package co.miveza.pve.data

import androidx.room.RoomDatabase
import app.db.FilterProjectDao

/**
 * The app's Room database of settings, collections, filters and projects. AppDb_Impl is its
 * implementation, written by hand as FilterProjectDaoImpl is.
 */
abstract class AppDb : RoomDatabase() {
    abstract fun appDao(): FilterProjectDao

    /**
     * Runs the block on the database's query executor, off the calling thread.
     */
    fun execute(block: () -> Unit) {
        queryExecutor.execute(block)
    }
}
