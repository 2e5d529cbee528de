package app.reflect

import kotlin.reflect.jvm.internal.calls.Caller

/**
 * Returns the number of parameters this [Caller] is expecting.
 */
val Caller<*>.countParameters: Int
    get() = parameterTypes.size
