/*
 * Holds one named setting with optional int, boolean and string values.
 */
package app.db

data class Setting(
    val key: String,

    val intVal: Int = 0,

    val boolVal: Boolean? = null,

    val stringVal: String? = null,
)
