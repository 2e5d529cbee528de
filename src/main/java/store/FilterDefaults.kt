/*
 * Gives the seed data as new lists on each call: three built-in collections and four filters by
 * the same author. Each filter's settings are a JSON map of adjustment values, and its date is
 * given twice, once by position and once as dateAdded.
 */
package store

import co.miveza.pve.filter.Filter
import co.miveza.pve.filter.FilterCollection2

/**
 * The built-in collections and filters that the database is seeded with.
 */
object FilterDefaults {
    private const val AUTHOR = "Miveza"

    fun builtInItems(): List<FilterCollection2> = listOf(
        FilterCollection2("saved", "builtin", "Saved", false, 0, null, 3.0),
        FilterCollection2("imported", "builtin", "Imported", false, 0, null, 2.0),
        FilterCollection2("created", "builtin", "Created", false, 0, null, 1.0),
    )

    /**
     * J2wyEejCxD is the filter that the current_filter_id setting starts with.
     */
    fun defaultFilters(): List<Filter> = listOf(
        builtIn("J2wyEejCxD", "Warm", """{"temperature":0.25,"tint":0.05,"vibrance":0.1}""", "2024-01-04"),
        builtIn("k8Qm2TzvLa", "Cool", """{"temperature":-0.25,"highlights":-0.1}""", "2024-01-03"),
        builtIn("Pw3nX7cUeB", "Mono", """{"saturation":-1.0,"contrast":0.2}""", "2024-01-02"),
        builtIn("s5Hd9RyqMf", "Fade", """{"blacks":0.2,"contrast":-0.15,"vignette_amount":-0.2}""", "2024-01-01"),
    )

    /**
     * Fills the other fields the same way for every built-in. No baseCollection is passed, so
     * Filter's default applies, unlike imports, which pass BASE_IMPORTED.
     */
    private fun builtIn(id: String, name: String, data: String, date: String) =
        Filter(id, null, name, null, false, null, data, AUTHOR, false, date, null, dateAdded = date)
}
