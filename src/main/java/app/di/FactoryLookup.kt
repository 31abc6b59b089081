/*
 * Searches the parents in list order, depth-first: each parent's own modules are checked before
 * its ancestors, and the first match wins. Null means no ancestor registers the key.
 */
package app.di

object FactoryLookup {
    fun <T : Any> findFactoryInParents(
        parents: List<DiComponent>,
        type: Class<T>,
        name: String?
    ): Factory<T>? {
        for (parent in parents) {
            val factory = parent.modules.firstNotNullOfOrNull {
                it.factories[Pair(type, name)] as? Factory<T>
            } ?: findFactoryInParents(parent.parentComponents, type, name)
            if (factory != null) return factory
        }
        return null
    }
}
