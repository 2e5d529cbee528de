/*
 * Keeps an undo/redo list of FilterV2 snapshots, with cursor marking the entry currently shown.
 * reset seeds the list with one entry at cursor 0, and push appends after discarding anything
 * redoable. undoTo and redo move the cursor and return clone() of the entry there. Changes to the
 * list lock on history, and one shared instance serves the process.
 */
package app.db

import android.util.Log
import co.miveza.pve.edit.FilterV2

class FilterHistory {
    val history = ArrayList<FilterV2>()
    var cursor = 0
        private set

    /**
     * Drops the entries after cursor, then appends: with [A,B,C,D] and cursor 1, dropLast(2)
     * leaves [A,B], E is added and cursor becomes 2.
     */
    fun push(filter: FilterV2) {
        if (canRedo()) {
            val remained = history.dropLast(history.size - cursor - 1)
            synchronized(history) {
                history.clear()
                history.addAll(remained)
            }
            Log.d("historyList", "remained items: ${history.size}")
        }

        synchronized(history) {
            history.add(filter)
        }
        cursor++
    }

    fun canRedo(): Boolean {
        return cursor + 1 < history.size
    }

    fun canUndo(): Boolean {
        return cursor > 0
    }

    fun reset(filter: FilterV2) {
        synchronized(history) {
            history.clear()
            history.add(filter)
        }
        cursor = 0
    }

    fun redo(): FilterV2? {
        return if (canRedo()) {
            history[++cursor].clone()
        } else null
    }

    /**
     * An index below cursor jumps straight there, and anything else steps back one: from cursor 3,
     * undoTo(1) gives 1 and undoTo() gives 2.
     */
    fun undoTo(index: Int = -1): FilterV2? {
        return if (canUndo()) {
            if (index in 0 until cursor) {
                cursor = index
            } else {
                --cursor
            }
            if (history.size <= cursor) {
                return null
            }
            return history[cursor].clone()
        } else null
    }

    companion object {
        private val instance = FilterHistory()

        /**
         * The editor's history, one per process.
         */
        fun getInstance() = instance
    }
}
