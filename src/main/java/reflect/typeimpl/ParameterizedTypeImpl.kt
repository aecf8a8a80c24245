/*
 * Implements a parameterized type from a raw class, an optional owner and an argument list that is
 * copied into an array at construction. Equality and hashing use all three parts and accept any
 * ParameterizedType, so this can equal another implementation with the same parts.
 */
package reflect.typeimpl

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Objects

internal class ParameterizedTypeImpl(rawType: Class<*>, ownerType: Type?, parameterTypes: ArrayList<Type>) : ParameterizedType, Type {

    private var ownerType: Type? = null
    private val rawType: Class<*>
    private var typeArguments: Array<Type>

    init {
        this.rawType = rawType
        this.ownerType = ownerType
        this.typeArguments = parameterTypes.toTypedArray()
    }

    override fun getActualTypeArguments(): Array<Type> {
        return typeArguments
    }

    override fun getOwnerType(): Type? {
        return ownerType
    }

    override fun getRawType(): Type {
        return rawType
    }

    /**
     * With an owner, writes the owner's name, then $ and the simple raw name; without one, writes
     * the raw type's full name. For example, owner Map, raw Entry and arguments String and Integer
     * give Map's name, then $Entry, then both arguments named by TypeNames inside angle brackets;
     * with no arguments, no brackets are added.
     */
    override fun getTypeName(): String {
        val result = StringBuilder()
        val innerRawType = rawType
        val innerOwnerType = ownerType
        if (innerOwnerType != null) {
            result.append(TypeNames.typeName(innerOwnerType))
            result.append("$")
            result.append(innerRawType.simpleName)
        } else {
            result.append(TypeNames.typeName(innerRawType))
        }
        val typeArguments = actualTypeArguments

        if (typeArguments.isNotEmpty()) {
            typeArguments.joinTo(buffer = result, separator = ", ", prefix = "<", postfix = ">") { type -> TypeNames.typeName(type) }
        }

        return result.toString()
    }

    override fun hashCode(): Int {
        // Objects.hashCode turns a null owner into 0, and contentHashCode hashes the arguments
        // element by element, matching equals.
        return rawType.hashCode() xor (Objects.hashCode(ownerType)) xor typeArguments.contentHashCode()
    }

    override fun equals(other: Any?): Boolean {
        return if (other is ParameterizedType) {
            rawType == other.rawType && ownerType == other.ownerType && typeArguments.contentEquals(other.actualTypeArguments)
        } else {
            false
        }
    }

    override fun toString(): String {
        return typeName
    }

}
