/*
 * Implements a wildcard with at most one upper bound and one lower bound. A missing upper bound is
 * reported as Object and a missing lower bound as an empty array. Equality and hashing use those
 * reported arrays, while naming reads the stored bounds.
 */
package reflect.typeimpl

import java.lang.reflect.Type
import java.lang.reflect.WildcardType

internal class WildcardTypeImpl(upperBound: Type?, lowerBound: Type?) : WildcardType, Type {
    private val upperBound: Type?
    private val lowerBound: Type?

    override fun getUpperBounds(): Array<Type> {
        return arrayOf(upperBound ?: Any::class.java)
    }

    override fun getLowerBounds(): Array<Type> {
        val lowerBound = lowerBound
        return if (lowerBound == null) emptyArray() else arrayOf(lowerBound)
    }

    /**
     * A lower bound takes precedence, so when both bounds are set only the super form appears; an
     * Object upper bound prints as plain ?.
     */
    override fun getTypeName(): String {
        lowerBound?.let {
            return "? super ${TypeNames.typeName(it)}"
        }

        upperBound?.let {
            if (it != Any::class.java) {
                return "? extends ${TypeNames.typeName(it)}"
            }
        }

        return "?"
    }

    override fun hashCode(): Int {
        // this equals Arrays.hashCode(getLowerBounds()) ^ Arrays.hashCode(getUpperBounds());
        return upperBounds.contentHashCode() xor lowerBounds.contentHashCode()
    }

    /**
     * Because a null upper bound is reported as Object, a wildcard built with null equals one
     * built with Object.
     */
    override fun equals(other: Any?): Boolean {
        return other is WildcardType && upperBounds.contentEquals(other.getUpperBounds()) && lowerBounds.contentEquals(other.getLowerBounds())
    }

    override fun toString(): String {
        return typeName
    }

    companion object {
        /**
         * With both bounds null, this reports upper bounds [Object], no lower bounds and the name
         * ?.
         */
        val UNBOUNDED = WildcardTypeImpl(null, null)
    }

    init {
        this.upperBound = upperBound
        this.lowerBound = lowerBound
    }
}
