/*
 * Checks the filter library's local store under Robolectric, using FilterLogic and the DAO from
 * DataModule. The tests cover the seeded filters and collections, the favorite, saved-or-imported
 * and created subsets, reopening a filter's adjustments, and the default settings. Writes run
 * through offMain, off the main thread. Reads follow Rx streams and block on them with a 10 s
 * timeout. Each test waits for a stream value that matches a predicate rather than taking the
 * first one, because an earlier emission can still hold a smaller list.
 */
package app.db

import co.miveza.pve.edit.DataModule
import co.miveza.pve.edit.FilterV2
import co.miveza.pve.filter.Filter
import co.miveza.pve.filter.FilterLogic
import co.miveza.pve.settings.logic.SettingsLogic
import co.miveza.pve.utils.filterToV2
import data.FilterRepository
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FilterLibraryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dao = DataModule.instance.provideAppDao(app, DataModule.instance.provideSharedPreferences(app))
    private val logic = FilterLogic(app, dao)

    /**
     * Runs the block on a new single-thread executor and returns its result through Future.get. An
     * exception from the block comes back wrapped, and a block that takes longer than 10 s throws
     * TimeoutException.
     */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get(10, TimeUnit.SECONDS)

    /**
     * Skips emissions until the predicate holds, so writes made on other threads are seen once the
     * stream catches up. With no matching list within 10 s, blockingFirst throws.
     */
    private fun libraryWith(predicate: (List<Filter>) -> Boolean): List<Filter> =
        logic.watchUserFiltersV2().filter(predicate).timeout(10, TimeUnit.SECONDS).blockingFirst()

    @Test
    fun filtersAreStoredAndTheTabSubsetsReadBack() {
        // Requires at least four rows before checking the four seeded names, since an earlier
        // emission may hold fewer.
        val seeded = libraryWith { it.size >= 4 }.map { it.name }
        assertTrue(seeded.containsAll(listOf("Warm", "Cool", "Mono", "Fade")))

        offMain {
            // Only this row passes true in the fifth position, and it is the only id the favorite
            // subset returns below.
            dao.insertFilter(Filter("fav", null, "Fav", null, true, null, null, "a", false, null, null, dateAdded = "2030-01-03"))
            dao.insertFilter(Filter("made", null, "Made", null, false, null, null, "a", false, null, null,
                baseCollection = Filter.BASE_CREATED, dateAdded = "2030-01-02"))
        }
        // This filter is written through FilterRepository rather than the DAO, yet it must show up
        // in the same library stream, in the saved-or-imported subset.
        runBlocking { FilterRepository.getInstance().addFilter(FilterV2().apply { id = "lut"; name = "Lut"; exposure = 0.3 }) }

        // Waits until one emission holds both the repository write and the DAO write, since they
        // land separately.
        val all = libraryWith { list -> list.any { it.id == "lut" } && list.any { it.id == "made" } }
        // With this data the three subsets are disjoint: "fav" is only favorite, "lut" only saved
        // or imported, and "made" only created through BASE_CREATED.
        assertEquals(listOf("fav"), all.filter { it.favorite }.map { it.id })
        assertEquals(listOf("lut"), all.filter { it.saved || it.imported }.map { it.id })
        assertEquals(listOf("made"), all.filter { it.created }.map { it.id })
        // List rows leave filterData out; the adjustments come back when the filter is opened.
        val lut = all.first { it.id == "lut" }
        assertNull(lut.filterData)
        // filterToV2 hands its result to a callback. v2!! fails unless that callback has run by
        // the time filterToV2 returns on this worker thread.
        val opened = offMain { var v2: FilterV2? = null; lut.filterToV2(logic) { v2 = it }; v2!! }
        assertEquals(0.3, opened.exposure, 0.0)
        assertEquals("Lut", opened.name)

        // A filter in one of the user's collections, whose ids are words, is among the ids
        // that the library's watchers follow.
        offMain { dao.insertFilter(Filter("kept", null, "Kept", null, false, null, null, "a", false, null, null, collectionId = "saved")) }
        // Checks observeFilterIds directly: the row sits in collection "saved", and its id must
        // still be among those the stream reports.
        assertTrue(dao.observeFilterIds().timeout(10, TimeUnit.SECONDS).blockingFirst().any { it.id == "kept" })

        // removeAllFilter returns a Completable; blockingAwait waits for it on the worker thread,
        // and afterwards the library stream must reach an empty list.
        offMain { logic.removeAllFilter().blockingAwait() }
        assertTrue(libraryWith { it.isEmpty() }.isEmpty())
    }

    @Test
    fun builtInCollectionsAreSeededInTheirOrder() {
        // Waits for all three built-in collections, then expects the ids in seeding order.
        val collections = dao.observeCollections().filter { it.size >= 3 }.timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertEquals(listOf("saved", "imported", "created"), collections.map { it.id })
        // Renames "saved" and makes it public, then reads it back with the blocking
        // getCollectionById, which also has to run off the main thread.
        offMain { dao.updateCollectionNameAndVisibility("saved", "Kept", true) }
        val renamed = offMain { dao.getCollectionById("saved")!! }
        assertEquals("Kept", renamed.name)
        assertTrue(renamed.isPublic)
        offMain { logic.removeAllCollection().blockingAwait() }
        // After removeAllCollection nothing is left, not even the seeded built-in collections.
        assertTrue(offMain { dao.getAllCollections() }.isEmpty())
    }

    @Test
    fun defaultSettingsAreSeededThenChanged() {
        // SettingsLogic also needs a CameraProvider built on the same application.
        val settings = SettingsLogic(app, dao, co.miveza.pve.camera.CameraProvider(app))
        // Defaults as seeded: the live preview in the filter list is off and the frame rate is 24.
        assertFalse(settings.watchFilterListLivePreview().timeout(10, TimeUnit.SECONDS).blockingFirst())
        assertEquals(24, settings.watchFrameRate().blockingFirst())

        // The change is saved off the main thread; the next value the live-preview stream gives is
        // then true.
        offMain { settings.saveSettingAsync(Setting(SettingsLogic.KEY_ENABLE_LIVE_PREVIEW, boolVal = true)).blockingAwait() }
        assertTrue(settings.watchFilterListLivePreview().blockingFirst())
    }
}
