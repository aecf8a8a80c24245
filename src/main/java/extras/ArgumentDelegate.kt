package extras

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A fragment argument kept under the property's name, with [default] until one is set; setting it
 * creates the arguments bundle when there is none.
 */
class ArgumentDelegate<T>(private val kind: Int, private val default: T) : ReadWriteProperty<Fragment, T> {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val args = thisRef.arguments ?: return default
        return if (args.containsKey(property.name)) args.get(property.name) as T else default
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        val args = thisRef.arguments ?: android.os.Bundle().also { thisRef.arguments = it }
        args.putAll(bundleOf(property.name to value))
    }
}
