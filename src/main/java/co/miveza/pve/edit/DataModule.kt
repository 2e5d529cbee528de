/*
 * A process-wide singleton that builds the Room database and hands out its FilterProjectDao, which
 * is cached after the first call. A schema version number is kept in shared preferences. When it
 * differs from the stored one, the database is seeded with default settings, built-in collections
 * and default filters, and the version is saved. Otherwise only the names of the default filters
 * are written again.
 */
package co.miveza.pve.edit

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import androidx.room.Room
import co.miveza.pve.data.AppDb
import co.miveza.pve.settings.logic.SettingsLogic
import app.db.FilterProjectDao
import store.FilterDefaults

class DataModule private constructor() {

    private lateinit var appDao: FilterProjectDao

    fun provideAppDao(context: Context, prefs: SharedPreferences): FilterProjectDao {
        // Only the first call builds the database; later calls return the cached DAO whatever
        // context and prefs they pass.
        if (!this::appDao.isInitialized) {
            appDao = provideAppDb(context, prefs).appDao()
        }

        return appDao
    }


    private fun provideAppDb(context: Context, sharedPreferences: SharedPreferences): AppDb {
        // On a schema version change with no migration, Room drops and recreates the tables
        // instead of failing.
        val db = Room.databaseBuilder(context, AppDb::class.java, "app.db")
            .fallbackToDestructiveMigration()
            .build()

        // Changing this number makes the next launch re-run the default seeding below.
        val version = 17

        if (sharedPreferences.getInt(KEY_SCHEMA_VERSION, 0) != version) {
            db.execute {
                Log.d(TAG, "initializing default data, db: $version")

                // settings
                db.appDao().insertSettings(SettingsLogic.defaultSettings())

                db.appDao().insertCollections(FilterDefaults.builtInItems())

                db.appDao().insertFilters(FilterDefaults.defaultFilters())
            }

            // The version is saved as soon as execute returns, so later launches take the
            // name-update branch instead.
            sharedPreferences.edit {
                putInt(KEY_SCHEMA_VERSION, version)
            }
        } else {
            db.execute {
                Log.d(TAG, "updating string data, db: $version")
                // Each name is written by id, and the other stored fields of the filter are left
                // as they are.
                for (filter in FilterDefaults.defaultFilters()) {
                    db.appDao().setFilterName(filter.id, filter.name)
                }
            }
        }

        return db
    }

    fun provideSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(DEFAULT_SHARED_PREFERENCES, Context.MODE_PRIVATE)
    }

    companion object {
        /**
         * SYNCHRONIZED lazy builds exactly one DataModule even if several threads read instance at
         * once.
         */
        val instance: DataModule by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DataModule()
        }

        private val TAG = DataModule::class.simpleName
        private const val DEFAULT_SHARED_PREFERENCES = "default"

        private const val KEY_SCHEMA_VERSION = "db_schema_version"
    }
}
