/*
 * Builds a RoktViewModel, or a registered subclass of it, from a provider map keyed by ViewModel
 * class, and passes the SavedStateHandle to the chosen typed factory. Errors from that factory are
 * rethrown wrapped in RuntimeException, and when no key fits the result is
 * IllegalArgumentException.
 */
package app.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.raltetia.roktsdk.RoktViewModel
import javax.inject.Inject
import javax.inject.Provider
import l.ClassMessages

class AssistedViewModelFactory @Inject constructor(
    private val assistedFactoryMap: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<TypedViewModelFactory<*>>>
) : ViewModelFactory {
    override fun create(handle: SavedStateHandle): ViewModel {
        // The target class is fixed, so the handle never affects which map entry is picked.
        val modelClass = RoktViewModel::class.java
        // 1. Exact match
        assistedFactoryMap[modelClass]?.let { return try { it.get().create(handle) } catch (e: Exception) { throw RuntimeException(e) } }
        // 2. Assignable match (for subclasses)
        val entry = assistedFactoryMap.entries.firstOrNull { (clazz, _) -> modelClass.isAssignableFrom(clazz) }
        if (entry != null) {
            return try { entry.value.get().create(handle) } catch (e: Exception) { throw RuntimeException(e) }
        }
        throw IllegalArgumentException(ClassMessages.format(modelClass, "unknown model class "))
    }
}
