package co.miveza.pve.filter

import android.content.Context
import app.db.FilterProjectDao
import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * The user's filter library over the app's DAO.
 */
class FilterLogic(context: Context, private val appDao: FilterProjectDao) {

    /**
     * Every filter of the library, newest first, again after each change; the rows come without
     * their filterData (see getFilterById).
     */
    fun watchUserFiltersV2(): Flowable<List<Filter>> =
        appDao.observeAllFilters().map { rows -> rows.map { it.toFilter() } }

    fun getFilterById(id: String): Filter? = appDao.getFilterById(id)

    fun setFavorite(id: String, favorite: Boolean) = appDao.setFilterFavorite(id, favorite)

    fun deleteFilter(id: String) {
        appDao.getFilterById(id)?.let { appDao.deleteFilter(it) }
    }

    fun removeAllCollection(): Completable = Completable.fromAction { appDao.deleteAllCollections() }

    fun removeAllFilter(): Completable = Completable.fromAction { appDao.deleteAllFilters() }
}
