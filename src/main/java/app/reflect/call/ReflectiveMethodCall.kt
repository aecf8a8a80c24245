/*
 * Invokes a reflected method, passing the declaring class as receiver type only for non-static
 * methods, and reports void-returning methods as Unit.
 */
package app.reflect.call

import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.Type

import kotlin.Unit

internal abstract class ReflectiveMethodCall(
    method: Method,
    instanced: Boolean = !Modifier.isStatic(method.modifiers),
    genericParameterTypes: Array<Type?> = method.genericParameterTypes,
) : ReflectiveCallable(method, method.genericReturnType, if (instanced) method.declaringClass else null, genericParameterTypes) {

    private val returnsVoid = method.genericReturnType == Void.TYPE

    fun call(args: Array<Any?>, instance: Any?): Any? {
        val result = this.method.invoke(instance, *args)
        // Method.invoke yields null for void methods, so returning Unit keeps them apart from a
        // real null result.
        return if (returnsVoid) {
            Unit
        } else {
            result
        }
    }
}
