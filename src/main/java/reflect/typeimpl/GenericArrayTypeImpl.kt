/*
 * Implements a generic array type around one component type, named as the component's name plus []
 * through TypeNames.
 */
package reflect.typeimpl

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type

internal class GenericArrayTypeImpl(componentType: Type) : GenericArrayType, Type {

    private val componentType: Type

    override fun getGenericComponentType(): Type {
        return componentType
    }

    override fun getTypeName(): String {
        return TypeNames.typeName(componentType) + "[]"
    }

    override fun hashCode(): Int {
        return componentType.hashCode()
    }

    /**
     * Equal to any GenericArrayType with an equal component, which keeps it consistent with
     * hashCode, since that uses only the component.
     */
    override fun equals(other: Any?): Boolean {
        return other is GenericArrayType && componentType == other.getGenericComponentType()
    }

    override fun toString(): String {
        return typeName
    }

    init {
        this.componentType = componentType
    }
}
