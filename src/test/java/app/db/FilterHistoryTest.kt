/*
 * Checks the editor's undo history in one run. reset sets the starting state, each push adds a
 * step, undoTo and redo walk the steps, undoTo gives null once nothing is left to undo, and a push
 * after an undo drops what could have been redone.
 */
package app.db

import co.miveza.pve.edit.FilterV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FilterHistoryTest {
    /**
     * The states differ only in exposure, so each assert can tell them apart by that one value.
     */
    private fun filter(exposure: Double) = FilterV2().apply { this.exposure = exposure }

    @Test
    fun undoAndRedoWalkTheChangesAndANewChangeDropsTheRedoBranch() {
        val history = FilterHistory()
        history.reset(filter(0.0))
        history.push(filter(0.1))
        history.push(filter(0.2))

        assertEquals(0.1, history.undoTo()!!.exposure, 0.0)
        assertEquals(0.0, history.undoTo()!!.exposure, 0.0)
        assertFalse(history.canUndo())
        assertNull(history.undoTo())
        assertEquals(0.1, history.redo()!!.exposure, 0.0)

        // After redoing to 0.1, pushing 0.5 drops the 0.2 step.
        history.push(filter(0.5))
        assertFalse(history.canRedo())
        assertEquals(0.1, history.undoTo()!!.exposure, 0.0)
        assertTrue(history.canRedo())
        // Entries are copies: changing what undo gave does not change the history.
        history.redo()!!.exposure = 9.0
        assertEquals(0.1, history.undoTo()!!.exposure, 0.0)
    }
}
