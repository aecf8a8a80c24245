/*
 * Wraps a KClassRef as a ClassDescriptor. Its type, equality, hash and text all come from that
 * reference, so equal references make equal keys.
 */
package app.classref

import descriptor.KClassRef
import model.ItemModel

class ClassRef(val jClass: KClassRef)
	: ClassDescriptor
{
	override val type: ItemModel
		get() = jClass.itemModel()

	override fun equals(other: Any?): Boolean {
		if(other !is ClassRef) return false
		return jClass == other.jClass
	}

	override fun hashCode(): Int {
		return jClass.hashCode()
	}

	override fun toString(): String {
		return "Class{${jClass.itemModel()}}"
	}
}
