/*
 * Stores and reads four SQLite tables (Setting, CollectionDB, Filter and Project) through Room,
 * implementing the methods of FilterProjectDao. The constructor builds insertion adapters, a
 * delete adapter and reusable update or delete statements, all tied to one RoomDatabase. Each
 * write method borrows one of these, binds its arguments by placeholder position, runs it in its
 * own transaction and then returns the statement. One-shot reads bind a pooled RoomSQLiteQuery,
 * map cursor rows into Setting, FilterCollection2, Filter, FilterEmpty or Project objects, and
 * release the query. The observe methods wrap the same mapping in an RxJava Flowable that queries
 * again whenever its watched table changes, and they keep the pooled query until the callable is
 * finalized.
 */
package app.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.miveza.pve.filter.Filter;
import co.miveza.pve.filter.FilterCollection2;
import co.miveza.pve.filter.FilterEmpty;
import co.miveza.pve.filter.FilterId;
import co.miveza.pve.persistence.Project;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The adapter fields below are declared with raw types, so calls such as insert(setting) pass an
 * untyped argument. The annotation silences those unchecked-call warnings and has no effect on
 * behavior.
 */
@SuppressWarnings("unchecked")
public final class FilterProjectDaoImpl extends FilterProjectDao {
    /**
     * The single database that every method goes through. It opens and ends the transactions
     * around writes, runs the cursor queries, and supplies the invalidation tracking that makes
     * the Flowable results emit again. Every adapter and statement built in the constructor is
     * bound to this same instance.
     */
    public final RoomDatabase __db;

    /**
     * Writes one Setting with INSERT OR REPLACE. A row that conflicts with a stored one on a
     * unique or primary-key column replaces it. Only insertSetting uses this adapter.
     */
    public final EntityInsertionAdapter __insertionAdapterOfSetting;

    /**
     * Binds the same columns as the field above but uses INSERT OR IGNORE, so a conflicting row is
     * skipped and the stored one is kept. Only insertSettings uses it, so a bulk settings write
     * never changes a row that already exists.
     */
    public final EntityInsertionAdapter __insertionAdapterOfSetting_1;

    /**
     * INSERT OR REPLACE for CollectionDB rows, used by insertCollection. A conflicting row is
     * replaced as a whole, so every column, including filterCount and orderScore, takes the values
     * of the new object.
     */
    public final EntityInsertionAdapter __insertionAdapterOfCollection;

    /**
     * The INSERT OR IGNORE counterpart of the collection adapter, used by insertCollections.
     * Collections that are already stored keep their current name, visibility, count and order
     * score when a list is written.
     */
    public final EntityInsertionAdapter __insertionAdapterOfCollection_1;

    /**
     * INSERT OR REPLACE for Filter rows covering all 19 columns, used by insertFilter. A
     * replacement takes local state such as favorite, collectionId and baseCollection from the
     * object passed in, not from the stored row.
     */
    public final EntityInsertionAdapter __insertionAdapterOfFilter;

    /**
     * INSERT OR IGNORE for Filter rows, used by insertFilters. Conflicting rows are skipped, so
     * filters already present keep their favorite flag, collection assignment and cached data.
     */
    public final EntityInsertionAdapter __insertionAdapterOfFilter_1;

    /**
     * INSERT OR ABORT for Project rows, used by insertProject. A constraint conflict makes the
     * insert throw instead of replacing or skipping the row, and the enclosing transaction then
     * rolls back.
     */
    public final EntityInsertionAdapter __insertionAdapterOfProject;

    /**
     * Deletes the Filter row whose id matches the entity's id. No other field of the passed Filter
     * is read. deleteFilter drives it.
     */
    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfFilter;

    /**
     * Reusable UPDATE of the favorite flag. setFilterFavorite binds the flag at position 1 and the
     * id at position 2.
     */
    public final SharedSQLiteStatement __preparedStmtOfSetFilterFavorite;

    /**
     * Reusable UPDATE of a filter's name, used by setFilterName, with the name at position 1 and
     * the id at position 2.
     */
    public final SharedSQLiteStatement __preparedStmtOfSetFilterName;

    /**
     * Reusable UPDATE of updatedDate, the column that most Filter lists here sort on.
     * setFilterUpdatedDate drives it.
     */
    public final SharedSQLiteStatement __preparedStmtOfSetFilterUpdatedDate;

    public final SharedSQLiteStatement __preparedStmtOfSetFilterCollection;

    /**
     * Updates favorite, collectionId and baseCollection together in one statement.
     * setFilterCollection is the method that acquires it.
     */
    public final SharedSQLiteStatement __preparedStmtOfSetFilterCollectionFields;

    /**
     * Updates only collectionId and leaves favorite and baseCollection as they are.
     * setFilterCollectionId uses it.
     */
    public final SharedSQLiteStatement __preparedStmtOfSetFilterCollectionId;

    /**
     * Updates filterData and cachedPath in one statement, so one call always changes the two
     * columns together. updateFilterDataAndCachePath uses it.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateFilterDataAndCachePath;

    /**
     * Unconditional DELETE of every Filter row, used by deleteAllFilters.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllFilters;

    /**
     * Reusable UPDATE of the lastModifiedTime text for one project. getAllProjects sorts on that
     * column.
     */
    public final SharedSQLiteStatement __preparedStmtOfSetProjectModifiedTime;

    /**
     * Reusable UPDATE of a project's thumbnail string.
     */
    public final SharedSQLiteStatement __preparedStmtOfSetProjectThumbnail;

    /**
     * Reusable UPDATE of a project's content together with its clip count.
     */
    public final SharedSQLiteStatement __preparedStmtOfSetProjectContent;

    /**
     * Reusable UPDATE of a project's description.
     */
    public final SharedSQLiteStatement __preparedStmtOfSetProjectDescription;

    /**
     * Deletes one Project row by id.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteProject;

    /**
     * Updates a collection's name and isPublic flag in one statement.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateCollectionNameAndVisibility;

    /**
     * Deletes one CollectionDB row by id.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteCollection;

    /**
     * Unconditional DELETE of every CollectionDB row.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllCollections;

    /**
     * Only prepares objects. Each adapter or statement supplies its SQL through createQuery, and
     * no SQL runs until a DAO method acquires one. The placeholder numbers in every bind method
     * follow the column list of that SQL, so adding or reordering a column means changing the
     * query text and the bind indices together.
     */
    public FilterProjectDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Setting rows have four columns. bind fills them in the order key, intVal, boolVal,
        // stringVal to match the four placeholders of the query.
        this.__insertionAdapterOfSetting = new EntityInsertionAdapter<Setting>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Setting` (`key`,`intVal`,`boolVal`,`stringVal`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Setting value) {
                // A null key is bound as SQL NULL rather than skipped, so all four placeholders
                // are always filled.
                if (value.getKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getKey());
                }
                // intVal is read as a primitive, so it is always bound as a number. getSettings
                // and observeSettings read it back with getInt and no NULL check.
                stmt.bindLong(2, value.getIntVal());
                // boolVal is a nullable Boolean stored in three states: true becomes 1, false
                // becomes 0 and null becomes SQL NULL. getSettings and observeSettings reverse
                // this, turning NULL back into null and any nonzero integer into true.
                final Integer _tmp;
                if (value.getBoolVal() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getBoolVal() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp);
                }
                if (value.getStringVal() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getStringVal());
                }
            }
        };
        // The binding here matches the REPLACE adapter exactly, and only the conflict clause of
        // the SQL differs. A change to the Setting columns has to be made in both bind bodies.
        this.__insertionAdapterOfSetting_1 = new EntityInsertionAdapter<Setting>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `Setting` (`key`,`intVal`,`boolVal`,`stringVal`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Setting value) {
                if (value.getKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getKey());
                }
                stmt.bindLong(2, value.getIntVal());
                final Integer _tmp;
                if (value.getBoolVal() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getBoolVal() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp);
                }
                if (value.getStringVal() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getStringVal());
                }
            }
        };
        // Binds a FilterCollection2 into the seven CollectionDB columns in the order id, category,
        // name, isPublic, filterCount, createdDate, orderScore, the same order the query lists
        // them.
        this.__insertionAdapterOfCollection = new EntityInsertionAdapter<FilterCollection2>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `CollectionDB` (`id`,`category`,`name`,`isPublic`,`filterCount`,`createdDate`,`orderScore`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FilterCollection2 value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCategory());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                final int _tmp;
                // isPublic is a primitive boolean stored as 1 or 0. The collection readers treat
                // any nonzero value as true.
                _tmp = value.isPublic() ? 1 : 0;
                stmt.bindLong(4, _tmp);
                // In this class filterCount is written only through the two collection inserts.
                // None of the filter update methods adjust it when a filter's collectionId
                // changes.
                stmt.bindLong(5, value.getFilterCount());
                if (value.getCreatedDate() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCreatedDate());
                }
                // orderScore is bound as a REAL, and getAllCollections and observeCollections
                // sort on it in descending order.
                stmt.bindDouble(7, value.getOrderScore());
            }
        };
        // Uses the same seven-column binding as the REPLACE adapter above, repeated in full. It
        // differs only in using INSERT OR IGNORE, so both must be edited together.
        this.__insertionAdapterOfCollection_1 = new EntityInsertionAdapter<FilterCollection2>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `CollectionDB` (`id`,`category`,`name`,`isPublic`,`filterCount`,`createdDate`,`orderScore`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FilterCollection2 value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCategory());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                final int _tmp;
                _tmp = value.isPublic() ? 1 : 0;
                stmt.bindLong(4, _tmp);
                stmt.bindLong(5, value.getFilterCount());
                if (value.getCreatedDate() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCreatedDate());
                }
                stmt.bindDouble(7, value.getOrderScore());
            }
        };
        // Binds all 19 Filter columns. Positions are fixed by the column list in createQuery: for
        // example, favorite is 5, filterData 7, isPaidOnly 9, baseCollection 16 and scanCount 19.
        this.__insertionAdapterOfFilter = new EntityInsertionAdapter<Filter>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Filter` (`id`,`filterPackId`,`name`,`bcube`,`favorite`,`cachedPath`,`filterData`,`authorName`,`isPaidOnly`,`updatedDate`,`cover`,`dataString`,`shortId`,`profileUrl`,`authorId`,`baseCollection`,`collectionId`,`dateAdded`,`scanCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Filter value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getFilterPackId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFilterPackId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getBcube() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getBcube());
                }
                final int _tmp;
                // favorite is stored as 1 or 0. observeFavoriteFilters depends on this when it
                // selects rows with favorite = 1.
                _tmp = value.getFavorite() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                if (value.getCachedPath() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCachedPath());
                }
                // filterData is written here and by updateFilterDataAndCachePath. getFilterById is
                // the only method that reads it back, because every FilterEmpty list query leaves
                // the column out.
                if (value.getFilterData() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getFilterData());
                }
                if (value.getAuthorName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAuthorName());
                }
                final int _tmp_1;
                // isPaidOnly follows the same 1 or 0 encoding as favorite, and readers convert any
                // nonzero value to true.
                _tmp_1 = value.isPaidOnly() ? 1 : 0;
                stmt.bindLong(9, _tmp_1);
                if (value.getUpdatedDate() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getUpdatedDate());
                }
                if (value.getCover() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCover());
                }
                if (value.getDataString() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getDataString());
                }
                if (value.getShortId() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getShortId());
                }
                if (value.getProfileUrl() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getProfileUrl());
                }
                if (value.getAuthorId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getAuthorId());
                }
                // baseCollection is an int bit mask. The base-collection queries test it with a
                // bitwise AND, so a stored 6 (4 | 2) matches a mask of 2, 4 or 6, but not 1.
                stmt.bindLong(16, value.getBaseCollection());
                // A null collectionId is stored as NULL. That keeps the filter out of
                // observeFilterIds and out of every collectionId = ? lookup, since NULL never
                // compares equal.
                if (value.getCollectionId() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getCollectionId());
                }
                if (value.getDateAdded() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getDateAdded());
                }
                stmt.bindLong(19, value.getScanCount());
            }
        };
        // INSERT OR IGNORE version of the Filter binding. Its bind body repeats the REPLACE
        // adapter's body position for position, so the two must change together.
        this.__insertionAdapterOfFilter_1 = new EntityInsertionAdapter<Filter>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `Filter` (`id`,`filterPackId`,`name`,`bcube`,`favorite`,`cachedPath`,`filterData`,`authorName`,`isPaidOnly`,`updatedDate`,`cover`,`dataString`,`shortId`,`profileUrl`,`authorId`,`baseCollection`,`collectionId`,`dateAdded`,`scanCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Filter value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getFilterPackId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFilterPackId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getBcube() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getBcube());
                }
                final int _tmp;
                _tmp = value.getFavorite() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                if (value.getCachedPath() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCachedPath());
                }
                if (value.getFilterData() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getFilterData());
                }
                if (value.getAuthorName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAuthorName());
                }
                final int _tmp_1;
                _tmp_1 = value.isPaidOnly() ? 1 : 0;
                stmt.bindLong(9, _tmp_1);
                if (value.getUpdatedDate() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getUpdatedDate());
                }
                if (value.getCover() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCover());
                }
                if (value.getDataString() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getDataString());
                }
                if (value.getShortId() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getShortId());
                }
                if (value.getProfileUrl() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getProfileUrl());
                }
                if (value.getAuthorId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getAuthorId());
                }
                stmt.bindLong(16, value.getBaseCollection());
                if (value.getCollectionId() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getCollectionId());
                }
                if (value.getDateAdded() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getDateAdded());
                }
                stmt.bindLong(19, value.getScanCount());
            }
        };
        // Binds the seven Project columns. creationTime and lastModifiedTime are stored as
        // strings, and clips as an integer.
        this.__insertionAdapterOfProject = new EntityInsertionAdapter<Project>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `Project` (`id`,`description`,`creationTime`,`lastModifiedTime`,`clips`,`content`,`thumbnail`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Project value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDescription());
                }
                if (value.getCreationTime() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCreationTime());
                }
                if (value.getLastModifiedTime() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getLastModifiedTime());
                }
                // clips is a primitive int and is always bound as a number. The readers take it
                // back with getInt and no NULL check.
                stmt.bindLong(5, value.getClips());
                if (value.getContent() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getContent());
                }
                if (value.getThumbnail() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getThumbnail());
                }
            }
        };
        // Binds only the id, as position 1 of the DELETE. A Filter with a null id binds NULL,
        // which matches no row because NULL = NULL is not true in SQL.
        this.__deletionAdapterOfFilter = new EntityDeletionOrUpdateAdapter<Filter>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Filter` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Filter value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        // Each shared statement holds the SQL for exactly one update or delete. acquire reuses the
        // compiled statement when it is not already in use by another caller.
        this.__preparedStmtOfSetFilterFavorite = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "UPDATE Filter SET favorite = ? WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfSetFilterName = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "UPDATE Filter SET name = ? WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfSetFilterUpdatedDate = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "UPDATE Filter SET updatedDate = ?  WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfSetFilterCollection = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // This three-placeholder UPDATE orders its values favorite, collectionId, id.
                String _query = "UPDATE Filter SET favorite = ?, collectionId = ? WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfSetFilterCollectionFields = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholders run favorite, collectionId, baseCollection, then the id in the
                // WHERE clause. setFilterCollection binds positions 1 to 4 in that order.
                String _query = "UPDATE Filter SET favorite = ?, collectionId = ?, baseCollection =? WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfSetFilterCollectionId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "UPDATE Filter SET collectionId = ? WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateFilterDataAndCachePath = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // cachedPath takes the path argument of updateFilterDataAndCachePath, bound at
                // position 2 between filterData and id.
                String _query = "UPDATE Filter SET filterData = ?, cachedPath = ? WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllFilters = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so running this empties the Filter table.
                String _query = "DELETE FROM Filter";
                return _query;
            }
        };
        this.__preparedStmtOfSetProjectModifiedTime = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "UPDATE Project SET lastModifiedTime = ? WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfSetProjectThumbnail = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "UPDATE Project SET thumbnail = ? WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfSetProjectContent = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Writes content and clips together so the clip count is stored with the content
                // it describes. lastModifiedTime is not touched.
                String _query = "UPDATE Project SET content = ?, clips = ? WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfSetProjectDescription = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "UPDATE Project SET description = ? WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteProject = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM Project WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateCollectionNameAndVisibility = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // name is position 1, the isPublic flag as 1 or 0 is position 2, and the id is
                // position 3.
                String _query = "UPDATE CollectionDB SET name = ?, isPublic = ? WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteCollection = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM CollectionDB WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllCollections = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so running this empties CollectionDB.
                String _query = "DELETE FROM CollectionDB";
                return _query;
            }
        };
    }

    // This DAO uses no type converters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Writes one setting and overwrites a stored row it conflicts with. insertSettings instead
     * keeps existing rows.
     */
    @Override
    public void insertSetting(Setting setting) {
        // Room's check that this blocking call is not made from inside a suspending transaction on
        // a thread that does not own it. Every write and every one-shot read in this class begins
        // with it.
        __db.assertNotSuspendingTransaction();
        // The insert runs in its own transaction. If the calling thread already holds one, this
        // nests inside it and is committed only when the outer transaction commits.
        __db.beginTransaction();
        try {
            __insertionAdapterOfSetting.insert(setting);
            // Reached only when the insert did not throw. Without this mark, endTransaction rolls
            // the work back.
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally so the transaction always ends: it commits if marked
            // successful and rolls back if the insert threw.
            __db.endTransaction();
        }
    }

    /**
     * Stores or replaces one collection. A replaced row gets every column overwritten, including
     * orderScore, which can move the collection within getAllCollections and observeCollections.
     */
    @Override
    public void insertCollection(FilterCollection2 collection) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfCollection.insert(collection);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Bulk write with the IGNORE adapter. The whole list goes in one transaction, and an item that
     * conflicts with a stored row is skipped rather than updated. For example, writing three
     * collections of which one already exists adds two rows and leaves the third unchanged. An
     * empty list inserts nothing and still commits.
     */
    @Override
    public void insertCollections(List<FilterCollection2> collections) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter walks the list with one compiled statement, binding and executing each
            // element in turn.
            __insertionAdapterOfCollection_1.insert(collections);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Bulk settings write with IGNORE semantics. A key that is already stored keeps its stored
     * values; insertSetting is the path that overwrites one.
     */
    @Override
    public void insertSettings(List<Setting> settings) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfSetting_1.insert(settings);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Replaces any conflicting Filter row entirely. Favorite, collectionId, baseCollection and
     * cachedPath are all columns of the row, so writing an object whose favorite is false after
     * setFilterFavorite(id, true) turns the favorite off again.
     */
    @Override
    public void insertFilter(Filter filter) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfFilter.insert(filter);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Bulk insert with IGNORE, all in one transaction. Filters already stored keep their local
     * columns such as favorite and collectionId, and only new rows are added.
     */
    @Override
    public void insertFilters(List<Filter> filters) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfFilter_1.insert(filters);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts with ABORT semantics. A Project that conflicts with a stored one makes the insert
     * throw an SQLite constraint exception, the transaction is not marked successful, and it rolls
     * back.
     */
    @Override
    public void insertProject(Project project) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfProject.insert(project);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes by the entity's id only. handle returns the number of rows removed, which this
     * method discards, so deleting an absent filter raises no error.
     */
    @Override
    public void deleteFilter(Filter filter) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfFilter.handle(filter);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * This method shows the pattern shared by the set, update and delete methods below: acquire
     * the shared statement, bind arguments by position, run it in a transaction, then release the
     * statement in an outer finally.
     */
    @Override
    public void setFilterFavorite(String id, boolean favorite) {
        __db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement, or a fresh one if that statement is
        // busy. The outer finally gives it back through release.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetFilterFavorite.acquire();
        int _argIndex = 1;
        final int _tmp;
        // The flag is converted to 1 or 0 before binding, and observeFavoriteFilters matches only
        // the value 1.
        _tmp = favorite ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // A null id binds NULL, and WHERE id = NULL matches nothing, so the call changes no row.
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        try {
            __db.beginTransaction();
            try {
                // Returns the number of changed rows, which is ignored. An unknown id is therefore
                // a silent no-op rather than an error.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Release is in the outer finally so the statement is returned even if the transaction
            // code throws.
            __preparedStmtOfSetFilterFavorite.release(_stmt);
        }
    }

    /**
     * Moves a filter into another collection or, with a null collectionId, out of every
     * collection. favorite and baseCollection keep their values. A null value also removes the
     * filter from observeFilterIds on its next emission.
     */
    @Override
    public void setFilterCollectionId(String id, String collectionId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetFilterCollectionId.acquire();
        int _argIndex = 1;
        if (collectionId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, collectionId);
        }
        _argIndex = 2;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfSetFilterCollectionId.release(_stmt);
        }
    }

    /**
     * Sets favorite, collectionId and baseCollection at once. baseCollection replaces the whole
     * mask rather than adding bits, so passing 4 for a filter stored with 5 leaves 4, and the
     * filter stops matching mask 1.
     */
    @Override
    public void setFilterCollection(String id, boolean favorite, String collectionId,
                                    int baseCollection) {
        __db.assertNotSuspendingTransaction();
        // Acquires the three-column statement, not the two-column one, so that baseCollection is
        // written as well.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetFilterCollectionFields.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = favorite ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (collectionId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, collectionId);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, baseCollection);
        _argIndex = 4;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfSetFilterCollectionFields.release(_stmt);
        }
    }

    /**
     * Renames one filter. A null name is stored as NULL, and an unknown id changes nothing.
     */
    @Override
    public void setFilterName(String id, String name) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetFilterName.acquire();
        int _argIndex = 1;
        if (name == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, name);
        }
        _argIndex = 2;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfSetFilterName.release(_stmt);
        }
    }

    /**
     * Sets updatedDate, which most Filter lists here sort on. Changing it moves the filter within
     * observeFiltersByCollection, observeFavoriteFilters, the base-collection queries and the
     * cover lists the next time they run. Because the value is text, that order comes from string
     * comparison.
     */
    @Override
    public void setFilterUpdatedDate(String id, String updatedDate) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetFilterUpdatedDate.acquire();
        int _argIndex = 1;
        if (updatedDate == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, updatedDate);
        }
        _argIndex = 2;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfSetFilterUpdatedDate.release(_stmt);
        }
    }

    /**
     * Writes filterData and cachedPath in one statement and one transaction, so a reader never
     * sees one updated without the other. The binding order differs from the parameter order:
     * filterData is position 1, path 2 and id 3.
     */
    @Override
    public void updateFilterDataAndCachePath(String id, String filterData, String path) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFilterDataAndCachePath.acquire();
        int _argIndex = 1;
        if (filterData == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, filterData);
        }
        _argIndex = 2;
        if (path == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, path);
        }
        _argIndex = 3;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateFilterDataAndCachePath.release(_stmt);
        }
    }

    /**
     * Clears the Filter table in one transaction, after which observers of Filter emit an empty
     * list. The statement names only the Filter table.
     */
    @Override
    public void deleteAllFilters() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFilters.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAllFilters.release(_stmt);
        }
    }

    /**
     * Sets the text that getAllProjects sorts on. setProjectContent, setProjectThumbnail and
     * setProjectDescription leave this column unchanged, so a project's place in that list changes
     * only through this method or a new insert.
     */
    @Override
    public void setProjectModifiedTime(String id, String lastModifiedTime) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetProjectModifiedTime.acquire();
        int _argIndex = 1;
        if (lastModifiedTime == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, lastModifiedTime);
        }
        _argIndex = 2;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfSetProjectModifiedTime.release(_stmt);
        }
    }

    /**
     * Replaces one project's thumbnail string. A null thumbnail binds NULL, and an unknown id
     * changes nothing.
     */
    @Override
    public void setProjectThumbnail(String id, String thumbnail) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetProjectThumbnail.acquire();
        int _argIndex = 1;
        if (thumbnail == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, thumbnail);
        }
        _argIndex = 2;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfSetProjectThumbnail.release(_stmt);
        }
    }

    /**
     * Writes content and clips in one statement. The binding follows the SQL rather than the
     * parameter list: content at 1, clips at 2, id at 3.
     */
    @Override
    public void setProjectContent(String id, String content, int clips) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetProjectContent.acquire();
        int _argIndex = 1;
        if (content == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, content);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, clips);
        _argIndex = 3;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfSetProjectContent.release(_stmt);
        }
    }

    /**
     * Deletes one project row. An unknown or null id deletes nothing and raises no error.
     */
    @Override
    public void deleteProject(String id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProject.acquire();
        int _argIndex = 1;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteProject.release(_stmt);
        }
    }

    /**
     * Changes name and isPublic together and leaves filterCount, orderScore and createdDate alone.
     * insertCollection, by contrast, rewrites all of them.
     */
    @Override
    public void updateCollectionNameAndVisibility(String id, String name, boolean isPublic) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCollectionNameAndVisibility.acquire();
        int _argIndex = 1;
        if (name == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, name);
        }
        _argIndex = 2;
        final int _tmp;
        _tmp = isPublic ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 3;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateCollectionNameAndVisibility.release(_stmt);
        }
    }

    /**
     * Removes one CollectionDB row by id. Its SQL names only CollectionDB, and a null id removes
     * nothing.
     */
    @Override
    public void deleteCollection(String id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCollection.acquire();
        int _argIndex = 1;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteCollection.release(_stmt);
        }
    }

    /**
     * Empties CollectionDB in one transaction. observeCollections subscribers then receive an
     * empty list.
     */
    @Override
    public void deleteAllCollections() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCollections.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAllCollections.release(_stmt);
        }
    }

    /**
     * Reads every collection, highest orderScore first. SQLite does not define the order among
     * collections with equal scores.
     */
    @Override
    public List<FilterCollection2> getAllCollections() {
        final String _sql = "SELECT * FROM CollectionDB ORDER BY orderScore DESC";
        // Borrows a pooled query object with zero arguments. The finally block below returns it to
        // the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Runs the query directly, with no explicit transaction around it, unlike the writes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // SELECT * leaves the column order to the table definition, so each index is looked up
            // by name. A missing column throws IllegalArgumentException before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
            final int _cursorIndexOfFilterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "filterCount");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfOrderScore = CursorUtil.getColumnIndexOrThrow(_cursor, "orderScore");
            // Pre-sizes the list to the row count. An empty table yields an empty list, never
            // null.
            final List<FilterCollection2> _result = new ArrayList<FilterCollection2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FilterCollection2 _item;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final boolean _tmpIsPublic;
                final int _tmp;
                // isPublic comes back as an integer, and any nonzero value reads as true.
                _tmp = _cursor.getInt(_cursorIndexOfIsPublic);
                _tmpIsPublic = _tmp != 0;
                final int _tmpFilterCount;
                _tmpFilterCount = _cursor.getInt(_cursorIndexOfFilterCount);
                final String _tmpCreatedDate;
                if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                    _tmpCreatedDate = null;
                } else {
                    _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
                }
                final double _tmpOrderScore;
                // orderScore is read as a double, the same REAL the adapters bind, and it is the
                // key this list was sorted on.
                _tmpOrderScore = _cursor.getDouble(_cursorIndexOfOrderScore);
                _item = new FilterCollection2(_tmpId, _tmpCategory, _tmpName, _tmpIsPublic, _tmpFilterCount, _tmpCreatedDate, _tmpOrderScore);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one collection by id. It returns null when no row matches, including when id is
     * null, since id = NULL never matches.
     */
    @Override
    public FilterCollection2 getCollectionById(String id) {
        final String _sql = "SELECT * FROM CollectionDB WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
            final int _cursorIndexOfFilterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "filterCount");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfOrderScore = CursorUtil.getColumnIndexOrThrow(_cursor, "orderScore");
            final FilterCollection2 _result;
            // Only the first row is mapped; any further matching rows are ignored.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final boolean _tmpIsPublic;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsPublic);
                _tmpIsPublic = _tmp != 0;
                final int _tmpFilterCount;
                _tmpFilterCount = _cursor.getInt(_cursorIndexOfFilterCount);
                final String _tmpCreatedDate;
                if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                    _tmpCreatedDate = null;
                } else {
                    _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
                }
                final double _tmpOrderScore;
                _tmpOrderScore = _cursor.getDouble(_cursorIndexOfOrderScore);
                _result = new FilterCollection2(_tmpId, _tmpCategory, _tmpName, _tmpIsPublic, _tmpFilterCount, _tmpCreatedDate, _tmpOrderScore);
            } else {
                // No row matched, so the method returns null rather than throwing.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the ids of one collection's filters, newest dateAdded first. getCoversByCollection
     * orders by updatedDate instead, so the two lists for the same collection need not line up
     * index for index.
     */
    @Override
    public List<String> getFilterIdsByCollection(String collectionId) {
        final String _sql = "SELECT id FROM Filter WHERE collectionId = ? ORDER BY dateAdded DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null collectionId binds NULL, so the result is empty even when filters without a
        // collection exist.
        if (collectionId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, collectionId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // The query selects a single column, so it is read by position 0 rather than by
                // name.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Bitwise-mask variant of getFilterIdsByCollection, ordered by updatedDate instead of
     * dateAdded.
     */
    @Override
    public List<String> getFilterIdsByBaseCollection(int baseCollection) {
        // Worked case: a filter stored with baseCollection 5 (4 | 1) is returned for argument 4,
        // since 5 & 4 = 4, but not for argument 2, since 5 & 2 = 0. An argument of 0 returns
        // nothing, and -1 returns every filter whose mask is nonzero.
        final String _sql = "SELECT id FROM Filter WHERE (baseCollection & ?) ORDER BY updatedDate DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, baseCollection);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<String> getCoversByCollection(String collectionId) {
        // Returns the covers of one collection's filters, newest updatedDate first. A filter
        // without a cover contributes a null entry, so the list length equals the number of
        // matching filters.
        final String _sql = "SELECT cover FROM Filter as FilterBase WHERE collectionId = ? ORDER BY updatedDate DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (collectionId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, collectionId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<String> getCoversByBaseCollection(int baseCollection) {
        // Same bitwise test as getFilterIdsByBaseCollection. A filter belongs here when any bit
        // of its baseCollection overlaps the argument, so one filter can show up under several
        // base-collection masks. Covers come back newest first by updatedDate, and a filter with
        // no cover adds a null entry instead of being skipped.
        final String _sql = "SELECT cover FROM Filter as FilterBase WHERE (baseCollection & ?) ORDER BY updatedDate DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int mask is widened to a long for binding. A negative int keeps its sign, so -1 sets
        // every bit and matches any nonzero mask.
        _statement.bindLong(_argIndex, baseCollection);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists a collection's filters as FilterEmpty objects, newest dateAdded first.
     * observeFiltersByCollection returns the same rows ordered by updatedDate instead.
     */
    @Override
    public List<FilterEmpty> getFiltersByCollection(String collectionId) {
        // The column list is explicit and leaves out filterData, and the rows below are read by
        // fixed positions 0 to 17. Reordering or adding a column here means renumbering every
        // index in this method.
        final String _sql = "SELECT id,filterPackId,name,bcube,favorite,cachedPath,authorName,isPaidOnly,updatedDate,cover,dataString,shortId,profileUrl,authorId,baseCollection,collectionId,dateAdded,scanCount FROM Filter as FilterBase WHERE collectionId = ? ORDER BY dateAdded DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (collectionId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, collectionId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<FilterEmpty> _result = new ArrayList<FilterEmpty>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FilterEmpty _item;
                final String _tmpId;
                if (_cursor.isNull(0)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(0);
                }
                final String _tmpFilterPackId;
                if (_cursor.isNull(1)) {
                    _tmpFilterPackId = null;
                } else {
                    _tmpFilterPackId = _cursor.getString(1);
                }
                final String _tmpName;
                if (_cursor.isNull(2)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(2);
                }
                final String _tmpBcube;
                if (_cursor.isNull(3)) {
                    _tmpBcube = null;
                } else {
                    _tmpBcube = _cursor.getString(3);
                }
                final boolean _tmpFavorite;
                final int _tmp;
                // Position 4 is favorite. The stored 1 or 0 becomes a boolean, with nonzero
                // meaning true.
                _tmp = _cursor.getInt(4);
                _tmpFavorite = _tmp != 0;
                final String _tmpCachedPath;
                if (_cursor.isNull(5)) {
                    _tmpCachedPath = null;
                } else {
                    _tmpCachedPath = _cursor.getString(5);
                }
                final String _tmpAuthorName;
                if (_cursor.isNull(6)) {
                    _tmpAuthorName = null;
                } else {
                    _tmpAuthorName = _cursor.getString(6);
                }
                final boolean _tmpIsPaidOnly;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(7);
                _tmpIsPaidOnly = _tmp_1 != 0;
                final String _tmpUpdatedDate;
                if (_cursor.isNull(8)) {
                    _tmpUpdatedDate = null;
                } else {
                    _tmpUpdatedDate = _cursor.getString(8);
                }
                final String _tmpCover;
                if (_cursor.isNull(9)) {
                    _tmpCover = null;
                } else {
                    _tmpCover = _cursor.getString(9);
                }
                final String _tmpDataString;
                if (_cursor.isNull(10)) {
                    _tmpDataString = null;
                } else {
                    _tmpDataString = _cursor.getString(10);
                }
                final String _tmpShortId;
                if (_cursor.isNull(11)) {
                    _tmpShortId = null;
                } else {
                    _tmpShortId = _cursor.getString(11);
                }
                final String _tmpProfileUrl;
                if (_cursor.isNull(12)) {
                    _tmpProfileUrl = null;
                } else {
                    _tmpProfileUrl = _cursor.getString(12);
                }
                final String _tmpAuthorId;
                if (_cursor.isNull(13)) {
                    _tmpAuthorId = null;
                } else {
                    _tmpAuthorId = _cursor.getString(13);
                }
                final int _tmpBaseCollection;
                // Position 14 is the baseCollection mask, read as an int.
                _tmpBaseCollection = _cursor.getInt(14);
                final String _tmpCollectionId;
                if (_cursor.isNull(15)) {
                    _tmpCollectionId = null;
                } else {
                    _tmpCollectionId = _cursor.getString(15);
                }
                final String _tmpDateAdded;
                if (_cursor.isNull(16)) {
                    _tmpDateAdded = null;
                } else {
                    _tmpDateAdded = _cursor.getString(16);
                }
                final int _tmpScanCount;
                _tmpScanCount = _cursor.getInt(17);
                // FilterEmpty is built from 18 values in SELECT order, so no filterData reaches
                // it.
                _item = new FilterEmpty(_tmpId, _tmpFilterPackId, _tmpName, _tmpBcube, _tmpFavorite, _tmpCachedPath, _tmpAuthorName, _tmpIsPaidOnly, _tmpUpdatedDate, _tmpCover, _tmpDataString, _tmpShortId, _tmpProfileUrl, _tmpAuthorId, _tmpBaseCollection, _tmpCollectionId, _tmpDateAdded, _tmpScanCount);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Fetches the settings whose key is in the list. Results come back in table order, not key
     * order. Keys with no stored row are simply absent, and a key repeated in the list still
     * yields one row.
     */
    @Override
    public List<Setting> getSettings(List<String> keys) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        SELECT * FROM Setting");
        _stringBuilder.append("\n");
        _stringBuilder.append("        WHERE `key` IN (");
        // The list is read before anything else, so a null list throws NullPointerException here.
        final int _inputSize = keys.size();
        // Writes one comma-separated placeholder per key: three keys give IN (?,?,?). Because the
        // SQL text depends on the list size, it is built on each call rather than held as a
        // constant.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ");
        final String _sql = _stringBuilder.toString();
        // There is one bind argument per key and no other placeholders, hence 0 plus the size.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds keys in list order to positions 1 through n. A null key binds NULL and matches no
        // row.
        for (String _item : keys) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfIntVal = CursorUtil.getColumnIndexOrThrow(_cursor, "intVal");
            final int _cursorIndexOfBoolVal = CursorUtil.getColumnIndexOrThrow(_cursor, "boolVal");
            final int _cursorIndexOfStringVal = CursorUtil.getColumnIndexOrThrow(_cursor, "stringVal");
            final List<Setting> _result = new ArrayList<Setting>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Setting _item_1;
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final int _tmpIntVal;
                _tmpIntVal = _cursor.getInt(_cursorIndexOfIntVal);
                final Boolean _tmpBoolVal;
                final Integer _tmp;
                // boolVal is checked for NULL first so that all three stored states survive: NULL
                // gives a null Boolean, 0 gives false and anything else gives true.
                if (_cursor.isNull(_cursorIndexOfBoolVal)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfBoolVal);
                }
                if (_tmp == null) {
                    _tmpBoolVal = null;
                } else {
                    _tmpBoolVal = _tmp != 0;
                }
                final String _tmpStringVal;
                if (_cursor.isNull(_cursorIndexOfStringVal)) {
                    _tmpStringVal = null;
                } else {
                    _tmpStringVal = _cursor.getString(_cursorIndexOfStringVal);
                }
                _item_1 = new Setting(_tmpKey, _tmpIntVal, _tmpBoolVal, _tmpStringVal);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Runs the same query as getSettings, but as a Flowable that queries again whenever the
     * Setting table changes. The keys are bound once, when this method is called, so later changes
     * to the caller's list do not alter what is queried.
     */
    @Override
    public Flowable<List<Setting>> observeSettings(List<String> keys) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        SELECT * FROM Setting");
        _stringBuilder.append("\n");
        _stringBuilder.append("        WHERE `key` IN (");
        final int _inputSize = keys.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        // This one query object is reused by every emission, so it is not released after the first
        // run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : keys) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // Watches only the Setting table. Any insert, update or delete there triggers a fresh
        // call, even if the rows for these keys did not change, while changes to other tables
        // never do.
        return RxRoom.createFlowable(__db, false, new String[]{"Setting"}, new Callable<List<Setting>>() {
            @Override
            public List<Setting> call() {
                // Runs on each emission. Unlike the blocking reads, it does not call
                // assertNotSuspendingTransaction.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    final int _cursorIndexOfIntVal = CursorUtil.getColumnIndexOrThrow(_cursor, "intVal");
                    final int _cursorIndexOfBoolVal = CursorUtil.getColumnIndexOrThrow(_cursor, "boolVal");
                    final int _cursorIndexOfStringVal = CursorUtil.getColumnIndexOrThrow(_cursor, "stringVal");
                    final List<Setting> _result = new ArrayList<Setting>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Setting _item_1;
                        final String _tmpKey;
                        if (_cursor.isNull(_cursorIndexOfKey)) {
                            _tmpKey = null;
                        } else {
                            _tmpKey = _cursor.getString(_cursorIndexOfKey);
                        }
                        final int _tmpIntVal;
                        _tmpIntVal = _cursor.getInt(_cursorIndexOfIntVal);
                        final Boolean _tmpBoolVal;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfBoolVal)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfBoolVal);
                        }
                        if (_tmp == null) {
                            _tmpBoolVal = null;
                        } else {
                            _tmpBoolVal = _tmp != 0;
                        }
                        final String _tmpStringVal;
                        if (_cursor.isNull(_cursorIndexOfStringVal)) {
                            _tmpStringVal = null;
                        } else {
                            _tmpStringVal = _cursor.getString(_cursorIndexOfStringVal);
                        }
                        _item_1 = new Setting(_tmpKey, _tmpIntVal, _tmpBoolVal, _tmpStringVal);
                        _result.add(_item_1);
                    }
                    return _result;
                } finally {
                    // Each emission closes its own cursor, while the query object stays borrowed.
                    _cursor.close();
                }
            }

            // finalize runs when the callable is garbage-collected. Only then is the shared query
            // returned to the pool.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live version of getAllCollections, highest orderScore first, emitted again after any
     * CollectionDB change.
     */
    @Override
    public Flowable<List<FilterCollection2>> observeCollections() {
        final String _sql = "SELECT * FROM CollectionDB ORDER BY orderScore DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Only writes to CollectionDB trigger a new query. Filter writes that change which filters
        // point at a collection do not cause a new emission.
        return RxRoom.createFlowable(__db, false, new String[]{"CollectionDB"}, new Callable<List<FilterCollection2>>() {
            @Override
            public List<FilterCollection2> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
                    final int _cursorIndexOfFilterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "filterCount");
                    final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
                    final int _cursorIndexOfOrderScore = CursorUtil.getColumnIndexOrThrow(_cursor, "orderScore");
                    final List<FilterCollection2> _result = new ArrayList<FilterCollection2>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FilterCollection2 _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpCategory;
                        if (_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final boolean _tmpIsPublic;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsPublic);
                        _tmpIsPublic = _tmp != 0;
                        final int _tmpFilterCount;
                        _tmpFilterCount = _cursor.getInt(_cursorIndexOfFilterCount);
                        final String _tmpCreatedDate;
                        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                            _tmpCreatedDate = null;
                        } else {
                            _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
                        }
                        final double _tmpOrderScore;
                        _tmpOrderScore = _cursor.getDouble(_cursorIndexOfOrderScore);
                        _item = new FilterCollection2(_tmpId, _tmpCategory, _tmpName, _tmpIsPublic, _tmpFilterCount, _tmpCreatedDate, _tmpOrderScore);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live id list for a base-collection mask, using the same AND test as
     * getFilterIdsByBaseCollection. Each id is wrapped in a FilterId.
     */
    @Override
    public Flowable<List<FilterId>> observeFilterIdsByBaseCollection(int baseCollection) {
        final String _sql = "SELECT id FROM Filter WHERE (baseCollection & ?) ORDER BY updatedDate DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, baseCollection);
        // Watches the Filter table, so changing any filter, even one outside this mask, produces a
        // new list.
        return RxRoom.createFlowable(__db, false, new String[]{"Filter"}, new Callable<List<FilterId>>() {
            @Override
            public List<FilterId> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<FilterId> _result = new ArrayList<FilterId>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FilterId _item;
                        final String _tmpId;
                        if (_cursor.isNull(0)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(0);
                        }
                        // A NULL id becomes a FilterId holding null rather than being skipped.
                        _item = new FilterId(_tmpId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits the ids of the filters that are in a collection, updatedDate first, re-emitted whenever
     * the Filter table changes.
     */
    @Override
    public Flowable<List<FilterId>> observeFilterIds() {
        // The NULL test alone decides membership. setFilterCollectionId(id, null) drops that id
        // from the next emission, and any non-null collectionId keeps it.
        final String _sql = "SELECT id FROM Filter WHERE collectionId IS NOT NULL ORDER BY updatedDate DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(__db, false, new String[]{"Filter"}, new Callable<List<FilterId>>() {
            @Override
            public List<FilterId> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<FilterId> _result = new ArrayList<FilterId>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FilterId _item;
                        final String _tmpId;
                        if (_cursor.isNull(0)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(0);
                        }
                        _item = new FilterId(_tmpId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live list of one collection's filters without filterData. Ordering here is by updatedDate,
     * but getFiltersByCollection uses dateAdded, so the two methods can list the same filters in
     * different orders.
     */
    @Override
    public Flowable<List<FilterEmpty>> observeFiltersByCollection(String collectionId) {
        // The positions 0 to 17 in the mapping below depend on this exact column order.
        final String _sql = "SELECT id,filterPackId,name,bcube,favorite,cachedPath,authorName,isPaidOnly,updatedDate,cover,dataString,shortId,profileUrl,authorId,baseCollection,collectionId,dateAdded,scanCount FROM Filter as FilterBase WHERE collectionId = ? ORDER BY updatedDate DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (collectionId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, collectionId);
        }
        return RxRoom.createFlowable(__db, false, new String[]{"Filter"}, new Callable<List<FilterEmpty>>() {
            @Override
            public List<FilterEmpty> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<FilterEmpty> _result = new ArrayList<FilterEmpty>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FilterEmpty _item;
                        final String _tmpId;
                        if (_cursor.isNull(0)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(0);
                        }
                        final String _tmpFilterPackId;
                        if (_cursor.isNull(1)) {
                            _tmpFilterPackId = null;
                        } else {
                            _tmpFilterPackId = _cursor.getString(1);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(2)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(2);
                        }
                        final String _tmpBcube;
                        if (_cursor.isNull(3)) {
                            _tmpBcube = null;
                        } else {
                            _tmpBcube = _cursor.getString(3);
                        }
                        final boolean _tmpFavorite;
                        final int _tmp;
                        _tmp = _cursor.getInt(4);
                        _tmpFavorite = _tmp != 0;
                        final String _tmpCachedPath;
                        if (_cursor.isNull(5)) {
                            _tmpCachedPath = null;
                        } else {
                            _tmpCachedPath = _cursor.getString(5);
                        }
                        final String _tmpAuthorName;
                        if (_cursor.isNull(6)) {
                            _tmpAuthorName = null;
                        } else {
                            _tmpAuthorName = _cursor.getString(6);
                        }
                        final boolean _tmpIsPaidOnly;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(7);
                        _tmpIsPaidOnly = _tmp_1 != 0;
                        final String _tmpUpdatedDate;
                        if (_cursor.isNull(8)) {
                            _tmpUpdatedDate = null;
                        } else {
                            _tmpUpdatedDate = _cursor.getString(8);
                        }
                        final String _tmpCover;
                        if (_cursor.isNull(9)) {
                            _tmpCover = null;
                        } else {
                            _tmpCover = _cursor.getString(9);
                        }
                        final String _tmpDataString;
                        if (_cursor.isNull(10)) {
                            _tmpDataString = null;
                        } else {
                            _tmpDataString = _cursor.getString(10);
                        }
                        final String _tmpShortId;
                        if (_cursor.isNull(11)) {
                            _tmpShortId = null;
                        } else {
                            _tmpShortId = _cursor.getString(11);
                        }
                        final String _tmpProfileUrl;
                        if (_cursor.isNull(12)) {
                            _tmpProfileUrl = null;
                        } else {
                            _tmpProfileUrl = _cursor.getString(12);
                        }
                        final String _tmpAuthorId;
                        if (_cursor.isNull(13)) {
                            _tmpAuthorId = null;
                        } else {
                            _tmpAuthorId = _cursor.getString(13);
                        }
                        final int _tmpBaseCollection;
                        _tmpBaseCollection = _cursor.getInt(14);
                        final String _tmpCollectionId;
                        if (_cursor.isNull(15)) {
                            _tmpCollectionId = null;
                        } else {
                            _tmpCollectionId = _cursor.getString(15);
                        }
                        final String _tmpDateAdded;
                        if (_cursor.isNull(16)) {
                            _tmpDateAdded = null;
                        } else {
                            _tmpDateAdded = _cursor.getString(16);
                        }
                        final int _tmpScanCount;
                        _tmpScanCount = _cursor.getInt(17);
                        _item = new FilterEmpty(_tmpId, _tmpFilterPackId, _tmpName, _tmpBcube, _tmpFavorite, _tmpCachedPath, _tmpAuthorName, _tmpIsPaidOnly, _tmpUpdatedDate, _tmpCover, _tmpDataString, _tmpShortId, _tmpProfileUrl, _tmpAuthorId, _tmpBaseCollection, _tmpCollectionId, _tmpDateAdded, _tmpScanCount);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<FilterEmpty>> observeFiltersByBaseCollection(int baseCollection) {
        // Live FilterEmpty list for a base-collection mask. A filter with mask 3 appears for
        // arguments 1, 2 and 3, so the same filter can show up in several subscriptions.
        final String _sql = "SELECT id,filterPackId,name,bcube,favorite,cachedPath,authorName,isPaidOnly,updatedDate,cover,dataString,shortId,profileUrl,authorId,baseCollection,collectionId,dateAdded,scanCount FROM Filter WHERE (baseCollection & ?) ORDER BY updatedDate DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, baseCollection);
        return RxRoom.createFlowable(__db, false, new String[]{"Filter"}, new Callable<List<FilterEmpty>>() {
            @Override
            public List<FilterEmpty> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<FilterEmpty> _result = new ArrayList<FilterEmpty>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FilterEmpty _item;
                        final String _tmpId;
                        if (_cursor.isNull(0)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(0);
                        }
                        final String _tmpFilterPackId;
                        if (_cursor.isNull(1)) {
                            _tmpFilterPackId = null;
                        } else {
                            _tmpFilterPackId = _cursor.getString(1);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(2)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(2);
                        }
                        final String _tmpBcube;
                        if (_cursor.isNull(3)) {
                            _tmpBcube = null;
                        } else {
                            _tmpBcube = _cursor.getString(3);
                        }
                        final boolean _tmpFavorite;
                        final int _tmp;
                        _tmp = _cursor.getInt(4);
                        _tmpFavorite = _tmp != 0;
                        final String _tmpCachedPath;
                        if (_cursor.isNull(5)) {
                            _tmpCachedPath = null;
                        } else {
                            _tmpCachedPath = _cursor.getString(5);
                        }
                        final String _tmpAuthorName;
                        if (_cursor.isNull(6)) {
                            _tmpAuthorName = null;
                        } else {
                            _tmpAuthorName = _cursor.getString(6);
                        }
                        final boolean _tmpIsPaidOnly;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(7);
                        _tmpIsPaidOnly = _tmp_1 != 0;
                        final String _tmpUpdatedDate;
                        if (_cursor.isNull(8)) {
                            _tmpUpdatedDate = null;
                        } else {
                            _tmpUpdatedDate = _cursor.getString(8);
                        }
                        final String _tmpCover;
                        if (_cursor.isNull(9)) {
                            _tmpCover = null;
                        } else {
                            _tmpCover = _cursor.getString(9);
                        }
                        final String _tmpDataString;
                        if (_cursor.isNull(10)) {
                            _tmpDataString = null;
                        } else {
                            _tmpDataString = _cursor.getString(10);
                        }
                        final String _tmpShortId;
                        if (_cursor.isNull(11)) {
                            _tmpShortId = null;
                        } else {
                            _tmpShortId = _cursor.getString(11);
                        }
                        final String _tmpProfileUrl;
                        if (_cursor.isNull(12)) {
                            _tmpProfileUrl = null;
                        } else {
                            _tmpProfileUrl = _cursor.getString(12);
                        }
                        final String _tmpAuthorId;
                        if (_cursor.isNull(13)) {
                            _tmpAuthorId = null;
                        } else {
                            _tmpAuthorId = _cursor.getString(13);
                        }
                        final int _tmpBaseCollection;
                        _tmpBaseCollection = _cursor.getInt(14);
                        final String _tmpCollectionId;
                        if (_cursor.isNull(15)) {
                            _tmpCollectionId = null;
                        } else {
                            _tmpCollectionId = _cursor.getString(15);
                        }
                        final String _tmpDateAdded;
                        if (_cursor.isNull(16)) {
                            _tmpDateAdded = null;
                        } else {
                            _tmpDateAdded = _cursor.getString(16);
                        }
                        final int _tmpScanCount;
                        _tmpScanCount = _cursor.getInt(17);
                        _item = new FilterEmpty(_tmpId, _tmpFilterPackId, _tmpName, _tmpBcube, _tmpFavorite, _tmpCachedPath, _tmpAuthorName, _tmpIsPaidOnly, _tmpUpdatedDate, _tmpCover, _tmpDataString, _tmpShortId, _tmpProfileUrl, _tmpAuthorId, _tmpBaseCollection, _tmpCollectionId, _tmpDateAdded, _tmpScanCount);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<FilterEmpty>> observeAllFilters() {
        // Returns every filter, with no WHERE clause, newest dateAdded first. It emits again on
        // any Filter change, so even a rename or a cache path update produces a new list.
        final String _sql = "SELECT id,filterPackId,name,bcube,favorite,cachedPath,authorName,isPaidOnly,updatedDate,cover,dataString,shortId,profileUrl,authorId,baseCollection,collectionId,dateAdded,scanCount FROM Filter ORDER BY dateAdded DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(__db, false, new String[]{"Filter"}, new Callable<List<FilterEmpty>>() {
            @Override
            public List<FilterEmpty> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<FilterEmpty> _result = new ArrayList<FilterEmpty>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FilterEmpty _item;
                        final String _tmpId;
                        if (_cursor.isNull(0)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(0);
                        }
                        final String _tmpFilterPackId;
                        if (_cursor.isNull(1)) {
                            _tmpFilterPackId = null;
                        } else {
                            _tmpFilterPackId = _cursor.getString(1);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(2)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(2);
                        }
                        final String _tmpBcube;
                        if (_cursor.isNull(3)) {
                            _tmpBcube = null;
                        } else {
                            _tmpBcube = _cursor.getString(3);
                        }
                        final boolean _tmpFavorite;
                        final int _tmp;
                        _tmp = _cursor.getInt(4);
                        _tmpFavorite = _tmp != 0;
                        final String _tmpCachedPath;
                        if (_cursor.isNull(5)) {
                            _tmpCachedPath = null;
                        } else {
                            _tmpCachedPath = _cursor.getString(5);
                        }
                        final String _tmpAuthorName;
                        if (_cursor.isNull(6)) {
                            _tmpAuthorName = null;
                        } else {
                            _tmpAuthorName = _cursor.getString(6);
                        }
                        final boolean _tmpIsPaidOnly;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(7);
                        _tmpIsPaidOnly = _tmp_1 != 0;
                        final String _tmpUpdatedDate;
                        if (_cursor.isNull(8)) {
                            _tmpUpdatedDate = null;
                        } else {
                            _tmpUpdatedDate = _cursor.getString(8);
                        }
                        final String _tmpCover;
                        if (_cursor.isNull(9)) {
                            _tmpCover = null;
                        } else {
                            _tmpCover = _cursor.getString(9);
                        }
                        final String _tmpDataString;
                        if (_cursor.isNull(10)) {
                            _tmpDataString = null;
                        } else {
                            _tmpDataString = _cursor.getString(10);
                        }
                        final String _tmpShortId;
                        if (_cursor.isNull(11)) {
                            _tmpShortId = null;
                        } else {
                            _tmpShortId = _cursor.getString(11);
                        }
                        final String _tmpProfileUrl;
                        if (_cursor.isNull(12)) {
                            _tmpProfileUrl = null;
                        } else {
                            _tmpProfileUrl = _cursor.getString(12);
                        }
                        final String _tmpAuthorId;
                        if (_cursor.isNull(13)) {
                            _tmpAuthorId = null;
                        } else {
                            _tmpAuthorId = _cursor.getString(13);
                        }
                        final int _tmpBaseCollection;
                        _tmpBaseCollection = _cursor.getInt(14);
                        final String _tmpCollectionId;
                        if (_cursor.isNull(15)) {
                            _tmpCollectionId = null;
                        } else {
                            _tmpCollectionId = _cursor.getString(15);
                        }
                        final String _tmpDateAdded;
                        if (_cursor.isNull(16)) {
                            _tmpDateAdded = null;
                        } else {
                            _tmpDateAdded = _cursor.getString(16);
                        }
                        final int _tmpScanCount;
                        _tmpScanCount = _cursor.getInt(17);
                        _item = new FilterEmpty(_tmpId, _tmpFilterPackId, _tmpName, _tmpBcube, _tmpFavorite, _tmpCachedPath, _tmpAuthorName, _tmpIsPaidOnly, _tmpUpdatedDate, _tmpCover, _tmpDataString, _tmpShortId, _tmpProfileUrl, _tmpAuthorId, _tmpBaseCollection, _tmpCollectionId, _tmpDateAdded, _tmpScanCount);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<FilterEmpty>> observeFavoriteFilters() {
        // Matches favorite = 1 exactly. Every write to favorite in this class stores 1 or 0, so
        // each row marked favorite through this class is included.
        final String _sql = "SELECT id,filterPackId,name,bcube,favorite,cachedPath,authorName,isPaidOnly,updatedDate,cover,dataString,shortId,profileUrl,authorId,baseCollection,collectionId,dateAdded,scanCount FROM Filter WHERE favorite = 1 ORDER BY updatedDate DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(__db, false, new String[]{"Filter"}, new Callable<List<FilterEmpty>>() {
            @Override
            public List<FilterEmpty> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<FilterEmpty> _result = new ArrayList<FilterEmpty>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FilterEmpty _item;
                        final String _tmpId;
                        if (_cursor.isNull(0)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(0);
                        }
                        final String _tmpFilterPackId;
                        if (_cursor.isNull(1)) {
                            _tmpFilterPackId = null;
                        } else {
                            _tmpFilterPackId = _cursor.getString(1);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(2)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(2);
                        }
                        final String _tmpBcube;
                        if (_cursor.isNull(3)) {
                            _tmpBcube = null;
                        } else {
                            _tmpBcube = _cursor.getString(3);
                        }
                        final boolean _tmpFavorite;
                        final int _tmp;
                        _tmp = _cursor.getInt(4);
                        _tmpFavorite = _tmp != 0;
                        final String _tmpCachedPath;
                        if (_cursor.isNull(5)) {
                            _tmpCachedPath = null;
                        } else {
                            _tmpCachedPath = _cursor.getString(5);
                        }
                        final String _tmpAuthorName;
                        if (_cursor.isNull(6)) {
                            _tmpAuthorName = null;
                        } else {
                            _tmpAuthorName = _cursor.getString(6);
                        }
                        final boolean _tmpIsPaidOnly;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(7);
                        _tmpIsPaidOnly = _tmp_1 != 0;
                        final String _tmpUpdatedDate;
                        if (_cursor.isNull(8)) {
                            _tmpUpdatedDate = null;
                        } else {
                            _tmpUpdatedDate = _cursor.getString(8);
                        }
                        final String _tmpCover;
                        if (_cursor.isNull(9)) {
                            _tmpCover = null;
                        } else {
                            _tmpCover = _cursor.getString(9);
                        }
                        final String _tmpDataString;
                        if (_cursor.isNull(10)) {
                            _tmpDataString = null;
                        } else {
                            _tmpDataString = _cursor.getString(10);
                        }
                        final String _tmpShortId;
                        if (_cursor.isNull(11)) {
                            _tmpShortId = null;
                        } else {
                            _tmpShortId = _cursor.getString(11);
                        }
                        final String _tmpProfileUrl;
                        if (_cursor.isNull(12)) {
                            _tmpProfileUrl = null;
                        } else {
                            _tmpProfileUrl = _cursor.getString(12);
                        }
                        final String _tmpAuthorId;
                        if (_cursor.isNull(13)) {
                            _tmpAuthorId = null;
                        } else {
                            _tmpAuthorId = _cursor.getString(13);
                        }
                        final int _tmpBaseCollection;
                        _tmpBaseCollection = _cursor.getInt(14);
                        final String _tmpCollectionId;
                        if (_cursor.isNull(15)) {
                            _tmpCollectionId = null;
                        } else {
                            _tmpCollectionId = _cursor.getString(15);
                        }
                        final String _tmpDateAdded;
                        if (_cursor.isNull(16)) {
                            _tmpDateAdded = null;
                        } else {
                            _tmpDateAdded = _cursor.getString(16);
                        }
                        final int _tmpScanCount;
                        _tmpScanCount = _cursor.getInt(17);
                        _item = new FilterEmpty(_tmpId, _tmpFilterPackId, _tmpName, _tmpBcube, _tmpFavorite, _tmpCachedPath, _tmpAuthorName, _tmpIsPaidOnly, _tmpUpdatedDate, _tmpCover, _tmpDataString, _tmpShortId, _tmpProfileUrl, _tmpAuthorId, _tmpBaseCollection, _tmpCollectionId, _tmpDateAdded, _tmpScanCount);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * The only read that returns a full Filter, including filterData. It uses SELECT * and so
     * finds columns by name, and it returns null when no row has the given id.
     */
    @Override
    public Filter getFilterById(String id) {
        final String _sql = "SELECT * FROM Filter WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFilterPackId = CursorUtil.getColumnIndexOrThrow(_cursor, "filterPackId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBcube = CursorUtil.getColumnIndexOrThrow(_cursor, "bcube");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfCachedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cachedPath");
            // filterData is read only in this method; every list query omits it.
            final int _cursorIndexOfFilterData = CursorUtil.getColumnIndexOrThrow(_cursor, "filterData");
            final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
            final int _cursorIndexOfIsPaidOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isPaidOnly");
            final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            final int _cursorIndexOfDataString = CursorUtil.getColumnIndexOrThrow(_cursor, "dataString");
            final int _cursorIndexOfShortId = CursorUtil.getColumnIndexOrThrow(_cursor, "shortId");
            final int _cursorIndexOfProfileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profileUrl");
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
            final int _cursorIndexOfBaseCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "baseCollection");
            final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
            final int _cursorIndexOfScanCount = CursorUtil.getColumnIndexOrThrow(_cursor, "scanCount");
            final Filter _result;
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpFilterPackId;
                if (_cursor.isNull(_cursorIndexOfFilterPackId)) {
                    _tmpFilterPackId = null;
                } else {
                    _tmpFilterPackId = _cursor.getString(_cursorIndexOfFilterPackId);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpBcube;
                if (_cursor.isNull(_cursorIndexOfBcube)) {
                    _tmpBcube = null;
                } else {
                    _tmpBcube = _cursor.getString(_cursorIndexOfBcube);
                }
                final boolean _tmpFavorite;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFavorite);
                _tmpFavorite = _tmp != 0;
                final String _tmpCachedPath;
                if (_cursor.isNull(_cursorIndexOfCachedPath)) {
                    _tmpCachedPath = null;
                } else {
                    _tmpCachedPath = _cursor.getString(_cursorIndexOfCachedPath);
                }
                final String _tmpFilterData;
                if (_cursor.isNull(_cursorIndexOfFilterData)) {
                    _tmpFilterData = null;
                } else {
                    _tmpFilterData = _cursor.getString(_cursorIndexOfFilterData);
                }
                final String _tmpAuthorName;
                if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                    _tmpAuthorName = null;
                } else {
                    _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
                }
                final boolean _tmpIsPaidOnly;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsPaidOnly);
                _tmpIsPaidOnly = _tmp_1 != 0;
                final String _tmpUpdatedDate;
                if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
                    _tmpUpdatedDate = null;
                } else {
                    _tmpUpdatedDate = _cursor.getString(_cursorIndexOfUpdatedDate);
                }
                final String _tmpCover;
                if (_cursor.isNull(_cursorIndexOfCover)) {
                    _tmpCover = null;
                } else {
                    _tmpCover = _cursor.getString(_cursorIndexOfCover);
                }
                final String _tmpDataString;
                if (_cursor.isNull(_cursorIndexOfDataString)) {
                    _tmpDataString = null;
                } else {
                    _tmpDataString = _cursor.getString(_cursorIndexOfDataString);
                }
                final String _tmpShortId;
                if (_cursor.isNull(_cursorIndexOfShortId)) {
                    _tmpShortId = null;
                } else {
                    _tmpShortId = _cursor.getString(_cursorIndexOfShortId);
                }
                final String _tmpProfileUrl;
                if (_cursor.isNull(_cursorIndexOfProfileUrl)) {
                    _tmpProfileUrl = null;
                } else {
                    _tmpProfileUrl = _cursor.getString(_cursorIndexOfProfileUrl);
                }
                final String _tmpAuthorId;
                if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                    _tmpAuthorId = null;
                } else {
                    _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
                }
                final int _tmpBaseCollection;
                _tmpBaseCollection = _cursor.getInt(_cursorIndexOfBaseCollection);
                final String _tmpCollectionId;
                if (_cursor.isNull(_cursorIndexOfCollectionId)) {
                    _tmpCollectionId = null;
                } else {
                    _tmpCollectionId = _cursor.getString(_cursorIndexOfCollectionId);
                }
                final String _tmpDateAdded;
                if (_cursor.isNull(_cursorIndexOfDateAdded)) {
                    _tmpDateAdded = null;
                } else {
                    _tmpDateAdded = _cursor.getString(_cursorIndexOfDateAdded);
                }
                final int _tmpScanCount;
                _tmpScanCount = _cursor.getInt(_cursorIndexOfScanCount);
                // The Filter constructor takes the values in table-column order, with filterData
                // seventh, right after cachedPath.
                _result = new Filter(_tmpId, _tmpFilterPackId, _tmpName, _tmpBcube, _tmpFavorite, _tmpCachedPath, _tmpFilterData, _tmpAuthorName, _tmpIsPaidOnly, _tmpUpdatedDate, _tmpCover, _tmpDataString, _tmpShortId, _tmpProfileUrl, _tmpAuthorId, _tmpBaseCollection, _tmpCollectionId, _tmpDateAdded, _tmpScanCount);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every project, most recently modified first, by string comparison of
     * lastModifiedTime. In SQLite's descending order, NULL values sort last.
     */
    @Override
    public List<Project> getAllProjects() {
        // setProjectModifiedTime is the only update here that changes this sort key.
        final String _sql = "SELECT * FROM Project ORDER BY lastModifiedTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTime");
            final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
            final int _cursorIndexOfClips = CursorUtil.getColumnIndexOrThrow(_cursor, "clips");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final List<Project> _result = new ArrayList<Project>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Project _item;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmpCreationTime;
                if (_cursor.isNull(_cursorIndexOfCreationTime)) {
                    _tmpCreationTime = null;
                } else {
                    _tmpCreationTime = _cursor.getString(_cursorIndexOfCreationTime);
                }
                final String _tmpLastModifiedTime;
                if (_cursor.isNull(_cursorIndexOfLastModifiedTime)) {
                    _tmpLastModifiedTime = null;
                } else {
                    _tmpLastModifiedTime = _cursor.getString(_cursorIndexOfLastModifiedTime);
                }
                final int _tmpClips;
                // clips is read with getInt and no NULL check, matching the primitive int the
                // insert binds.
                _tmpClips = _cursor.getInt(_cursorIndexOfClips);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final String _tmpThumbnail;
                if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _tmpThumbnail = null;
                } else {
                    _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                }
                _item = new Project(_tmpId, _tmpDescription, _tmpCreationTime, _tmpLastModifiedTime, _tmpClips, _tmpContent, _tmpThumbnail);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a single project by id, or null when none matches. Columns are found by name because
     * the query is SELECT *.
     */
    @Override
    public Project getProjectById(String id) {
        final String _sql = "SELECT * FROM Project WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTime");
            final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
            final int _cursorIndexOfClips = CursorUtil.getColumnIndexOrThrow(_cursor, "clips");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final Project _result;
            // moveToFirst returns false on an empty result, which leads to the null return below.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmpCreationTime;
                if (_cursor.isNull(_cursorIndexOfCreationTime)) {
                    _tmpCreationTime = null;
                } else {
                    _tmpCreationTime = _cursor.getString(_cursorIndexOfCreationTime);
                }
                final String _tmpLastModifiedTime;
                if (_cursor.isNull(_cursorIndexOfLastModifiedTime)) {
                    _tmpLastModifiedTime = null;
                } else {
                    _tmpLastModifiedTime = _cursor.getString(_cursorIndexOfLastModifiedTime);
                }
                final int _tmpClips;
                _tmpClips = _cursor.getInt(_cursorIndexOfClips);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final String _tmpThumbnail;
                if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _tmpThumbnail = null;
                } else {
                    _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                }
                _result = new Project(_tmpId, _tmpDescription, _tmpCreationTime, _tmpLastModifiedTime, _tmpClips, _tmpContent, _tmpThumbnail);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
