package app.reflect

import kotlin.reflect.jvm.internal.calls.a_2

/**
 * Returns the number of parameters this [a_2] is expecting.
 */
val a_2<*>.countParameters: Int
    get() = parameterTypes.size
