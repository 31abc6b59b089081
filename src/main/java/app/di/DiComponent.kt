/*
 * Resolves instances by a (type, name) key, trying the factories map first, then its own modules
 * in list order, then ancestor components through FactoryLookup.
 */
package app.di

abstract class DiComponent(
    val modules: List<DiModule>,
    val parentComponents: List<DiComponent>
) {
    val factories = mutableMapOf<Pair<Class<*>, String?>, Factory<*>>()

    fun <T : Any> getNamedInstance(type: Class<T>, name: String?): T {
        // Factories found in parent components are cached; those from own modules are not
        val foundFactory = factories[Pair(type, name)] ?: run {
            val module = modules.firstNotNullOfOrNull { it.factories[Pair(type, name)] }
            module ?: FactoryLookup.findFactoryInParents(parentComponents, type, name)?.also {
                factories[Pair(type, name)] = it
            }
        }
        // A missing factory and a create call that returns null both end in the same
        // IllegalStateException.
        return (foundFactory as? Factory<T>)?.create(this)
            ?: throw IllegalStateException("No factory found for type $type with name $name")
    }

    companion object {
        /**
         * Uses the null-name key.
         */
        fun <T : Any> DiComponent.getUnnamedInstance(type: Class<T>): T {
            return getNamedInstance(type, null)
        }
    }
}
