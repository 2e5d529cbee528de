/*
 * Declares the app's persistence calls for Settings, FilterCollection2 groups, Filters and
 * Projects. It covers inserts singly or as lists, updates of chosen fields keyed by a String id,
 * deletes, one-shot reads and RxJava Flowable reads. A filter is grouped two ways, by a String
 * collectionId and by an int baseCollection, and several queries come in pairs, one for each.
 * Lists of filters come back as FilterEmpty or FilterId; only getFilterById returns a whole
 * Filter.
 */
package app.db;

import co.miveza.pve.filter.Filter;
import co.miveza.pve.filter.FilterCollection2;
import co.miveza.pve.filter.FilterEmpty;
import co.miveza.pve.filter.FilterId;
import co.miveza.pve.persistence.Project;

import io.reactivex.Flowable;

import java.util.List;

/**
 * The app's data access: settings, collections, filters and projects. FilterProjectDaoImpl runs
 * each call on the Room database. Observed reads re-emit after every change to their table.
 */
public abstract class FilterProjectDao {
    public abstract void insertSetting(Setting setting);

    public abstract void insertCollection(FilterCollection2 collection);

    public abstract void insertCollections(List<FilterCollection2> collections);

    public abstract void insertSettings(List<Setting> settings);

    public abstract void insertFilter(Filter filter);

    public abstract void insertFilters(List<Filter> filters);

    public abstract void insertProject(Project project);

    public abstract void deleteFilter(Filter filter);

    public abstract void setFilterFavorite(String id, boolean favorite);

    public abstract void setFilterCollectionId(String id, String collectionId);

    /**
     * Sets favorite, collectionId and baseCollection of one filter in a single call, where
     * setFilterFavorite and setFilterCollectionId each take one of them.
     */
    public abstract void setFilterCollection(String id, boolean favorite, String collectionId, int baseCollection);

    public abstract void setFilterName(String id, String name);

    public abstract void setFilterUpdatedDate(String id, String updatedDate);

    /**
     * Filter data and cache path change together in one call.
     */
    public abstract void updateFilterDataAndCachePath(String id, String filterData, String path);

    public abstract void deleteAllFilters();

    public abstract void setProjectModifiedTime(String id, String lastModifiedTime);

    public abstract void setProjectThumbnail(String id, String thumbnail);

    /**
     * The content and its clip count are passed together.
     */
    public abstract void setProjectContent(String id, String content, int clips);

    public abstract void deleteProject(String id);

    public abstract void updateCollectionNameAndVisibility(String id, String name, boolean isPublic);

    public abstract void deleteCollection(String id);

    public abstract void deleteAllCollections();

    public abstract List<FilterCollection2> getAllCollections();

    public abstract FilterCollection2 getCollectionById(String id);

    /**
     * Returns ids only; getFiltersByCollection gives the FilterEmpty rows for the same String
     * collection.
     */
    public abstract List<String> getFilterIdsByCollection(String collectionId);

    public abstract List<String> getFilterIdsByBaseCollection(int baseCollection);

    public abstract List<String> getCoversByCollection(String collectionId);

    public abstract List<String> getCoversByBaseCollection(int baseCollection);

    public abstract List<FilterEmpty> getFiltersByCollection(String collectionId);

    /**
     * Takes several keys, so one read covers several settings.
     */
    public abstract List<Setting> getSettings(List<String> keys);

    public abstract Flowable<List<Setting>> observeSettings(List<String> keys);

    public abstract Flowable<List<FilterCollection2>> observeCollections();

    public abstract Flowable<List<FilterId>> observeFilterIdsByBaseCollection(int baseCollection);

    public abstract Flowable<List<FilterId>> observeFilterIds();

    public abstract Flowable<List<FilterEmpty>> observeFiltersByCollection(String collectionId);

    public abstract Flowable<List<FilterEmpty>> observeFiltersByBaseCollection(int baseCollection);

    public abstract Flowable<List<FilterEmpty>> observeAllFilters();

    public abstract Flowable<List<FilterEmpty>> observeFavoriteFilters();

    public abstract Filter getFilterById(String id);

    public abstract List<Project> getAllProjects();

    public abstract Project getProjectById(String id);
}
