/*
 * Creates a ViewModel by reflection from its declared no-argument constructor and turns each
 * failure it catches into a RuntimeException that names the class.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier

object ViewModelInstantiator {
    fun <T : ViewModel> createViewModel(modelClass: Class<T>): T {
        val ctor: Constructor<T> = try {
            // getDeclaredConstructor also finds non-public constructors, so the public check below
            // is what rejects, for example, a private no-argument constructor.
            modelClass.getDeclaredConstructor() as Constructor<T>
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }

        if (!Modifier.isPublic(ctor.modifiers)) {
            throw RuntimeException("Cannot create an instance of $modelClass")
        }

        // An exception thrown inside the constructor arrives as InvocationTargetException, which
        // is not caught here and propagates as it is.
        return try {
             ctor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
    }
}
