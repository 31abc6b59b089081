package savedstate

import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property kept in the SavedStateHandle under the property's name, so it survives process death.
 * The first read without a stored value stores and returns initial().
 */
fun <T> SavedStateHandle.savedState(initial: () -> T): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            if (contains(property.name)) {
                get<T>(property.name) as T
            } else {
                initial().also { set(property.name, it) }
            }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            set(property.name, value)
        }
    }
