/*
 * Looks up Throwable's public addSuppressed(Throwable) method once by reflection and holds it in a
 * static field, null when absent.
 */
package app.compat

import java.lang.reflect.Method

object SuppressedCompat {

    @JvmField
    val addSuppressedMethod: Method? = run {
        val methods = Throwable::class.java.methods
        methods.firstOrNull { it.name == "addSuppressed" && it.parameterTypes.size == 1 && it.parameterTypes[0] == Throwable::class.java }
            .also {
                methods.firstOrNull { it.name == "getSuppressed" }
            }
    }

}
