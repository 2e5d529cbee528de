/*
 * Builds the open helper whose delegate creates and drops the four tables named in TABLES, and the
 * invalidation tracker that watches those same tables. appDao hands out a single
 * FilterProjectDaoImpl per database, created on first call under a lock. clearAllTables empties
 * every table in TABLES while leaving the tables themselves in place.
 */
package co.miveza.pve.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.FilterProjectDao;
import app.db.FilterProjectDaoImpl;

/**
 * AppDb's implementation, which Room.databaseBuilder finds by its name. It creates the four tables
 * that FilterProjectDaoImpl reads and writes.
 */
public final class AppDb_Impl extends AppDb {
    /**
     * Passed to the delegate as the schema version.
     */
    private static final int VERSION = 1;
    /**
     * Given to RoomOpenHelper as both the identity hash and the legacy hash that an existing
     * database is checked against.
     */
    private static final String IDENTITY_HASH = "6f3c2a7e0b1d4c9a8e5f2d1c0b9a8e7f";
    /**
     * Used by dropAllTables, the invalidation tracker and clearAllTables; a new table has to be
     * added here as well as in createAllTables.
     */
    private static final String[] TABLES = {"Setting", "CollectionDB", "Filter", "Project"};

    /**
     * Volatile so the double-checked read in appDao sees a fully built DAO.
     */
    private volatile FilterProjectDao appDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(VERSION) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // key is the primary key; intVal is required, while boolVal and stringVal may be
                // null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Setting` (`key` TEXT NOT NULL, `intVal` INTEGER NOT NULL, `boolVal` INTEGER, `stringVal` TEXT, PRIMARY KEY(`key`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `CollectionDB` (`id` TEXT NOT NULL, `category` TEXT, `name` TEXT, `isPublic` INTEGER NOT NULL, `filterCount` INTEGER NOT NULL, `createdDate` TEXT, `orderScore` REAL NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Filter` (`id` TEXT NOT NULL, `filterPackId` TEXT, `name` TEXT, `bcube` TEXT, `favorite` INTEGER NOT NULL, `cachedPath` TEXT, `filterData` TEXT, `authorName` TEXT, `isPaidOnly` INTEGER NOT NULL, `updatedDate` TEXT, `cover` TEXT, `dataString` TEXT, `shortId` TEXT, `profileUrl` TEXT, `authorId` TEXT, `baseCollection` INTEGER NOT NULL, `collectionId` TEXT, `dateAdded` TEXT, `scanCount` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Project` (`id` TEXT NOT NULL, `description` TEXT, `creationTime` TEXT, `lastModifiedTime` TEXT, `clips` INTEGER NOT NULL, `content` TEXT, `thumbnail` TEXT, PRIMARY KEY(`id`))");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // IF EXISTS makes each drop a no-op for a table that was never created.
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Starts change tracking on the opened database so observers of the tables are
                // told of writes.
                internalInitInvalidationTracker(db);
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Reports every existing schema as valid, so no column check runs on open.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(config, delegate, IDENTITY_HASH, IDENTITY_HASH);
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks exactly the tables in TABLES, with no shadow tables or views.
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        // Each table is emptied by its own DELETE, outside any transaction; the tables stay in
        // place.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        for (String table : TABLES) {
            db.execSQL("DELETE FROM `" + table + "`");
        }
    }

    @Override
    public FilterProjectDao appDao() {
        // Checked again inside the lock, so two threads racing here build one DAO.
        if (appDao == null) {
            synchronized (this) {
                if (appDao == null) {
                    appDao = new FilterProjectDaoImpl(this);
                }
            }
        }
        return appDao;
    }
}
