/*
 * Checks the shared FilterStore instance in three steps. It starts on the default filter once
 * queued main-looper work has run. applyFilter stores a copy with a decoded name. setIntensity
 * then changes the current filter's intensity.
 */
package app.db

import android.os.Looper
import co.miveza.pve.edit.FilterV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FilterStoreTest {

    @Test
    fun currentFilterStartsAtDefaultThenTakesACopyOfTheAppliedOneAndItsIntensity() {
        val store = FilterStore.instance
        // Runs the work queued on the main looper before the default check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(store.isDefaultFilter())

        val warm = FilterV2().apply { id = "w"; name = "Warm%20Glow"; authorName = "Miveza"; exposure = 0.2 }
        store.applyFilter(warm)
        // Changing the original after applyFilter must not reach the stored copy, which still
        // reads 0.2.
        warm.exposure = 0.9
        val current = store.currentFilterLiveData.value!!
        // The percent-encoded name comes back decoded, "%20" becoming a space.
        assertEquals("Warm Glow", current.name)
        assertEquals(0.2, current.exposure, 0.0)
        assertFalse(store.isDefaultFilter())
        assertTrue(store.isOfficialFilter())

        store.setIntensity(0.4f)
        assertEquals(0.4f, store.currentFilterLiveData.value!!.filterIntensity, 0f)
    }
}
