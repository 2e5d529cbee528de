/*
 * Checks the .cube parser and its store round trip. A helper joins header lines and data rows into
 * one stream for decodeFromIS; one test follows a parsed cube into a stored filter and back
 * through its bcube, the other feeds malformed inputs that must give null.
 */
package co.miveza.pve.utils

import co.miveza.pve.edit.DataModule
import co.miveza.pve.edit.FilterV2
import co.miveza.pve.edit.render.lut.Cube
import data.FilterRepository
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CubeImportTest {
    // Size 2, domain 0..2: the row "2 0 0" (r=1, g=0, b=0) is full red.
    private val rows = listOf("0 0 0", "2 0 0", "0 2 0", "2 2 0", "0 0 2", "2 0 2", "0 2 2", "2 2 1")
    /**
     * Header lines come first, then the body rows, one per line with no trailing newline.
     */
    private fun cube(vararg head: String, body: List<String> = rows) =
        decodeFromIS((head.toList() + body).joinToString("\n").byteInputStream())

    @Test
    fun aCubeFileBecomesAStoredFilterWhoseBcubeRebuildsTheCube() {
        val cube = cube("# made by hand", "TITLE \"Teal Orange\"", "LUT_3D_SIZE 2", "DOMAIN_MIN 0 0 0", "DOMAIN_MAX 2 2 2")!!
        // Slice b, column r, row g of the 4 x 2 image: row 4 (b=1) lands at pixel 2, the last at 7.
        assertArrayEquals(byteArrayOf(0, 0, -1, -1), cube.data.copyOfRange(8, 12))
        // Four bytes per texel: bytes 28..31 are pixel 7, the row "2 2 1" over domain max 2, so
        // red and green are 255 (-1), blue half at 128 (-128), alpha 255.
        assertArrayEquals(byteArrayOf(-1, -1, -128, -1), cube.data.copyOfRange(28, 32))

        runBlocking { FilterRepository.getInstance().addFilter(FilterV2.fromCube(cube)) }
        val app = RuntimeEnvironment.getApplication()
        val dao = DataModule.instance.provideAppDao(app, DataModule.instance.provideSharedPreferences(app))
        // The stored filter is looked up by the cube's title, off the test thread and bounded to
        // 10 s.
        val stored = Executors.newSingleThreadExecutor().submit<co.miveza.pve.filter.Filter?> { dao.getFilterById("Teal Orange") }
            .get(10, TimeUnit.SECONDS)!!
        assertEquals("Teal Orange", stored.name)
        val rebuilt = Cube.fromBcube(stored.bcube!!)
        assertEquals(2, rebuilt.size)
        // The bcube must rebuild the same bytes, not just the same size.
        assertArrayEquals(cube.data, rebuilt.data)
    }

    @Test
    fun aMalformedCubeFileGivesNull() {
        // One row short of the eight a size-2 cube needs.
        assertNull(cube("LUT_3D_SIZE 2", body = rows.drop(1)))
        // The right count, but the last row has a value that isn't a number.
        assertNull(cube("LUT_3D_SIZE 2", body = rows.dropLast(1) + "1 x 1"))
        // No LUT_3D_SIZE line at all.
        assertNull(cube("TITLE \"no size\""))
    }
}
