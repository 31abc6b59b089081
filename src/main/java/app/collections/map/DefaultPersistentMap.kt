package app.collections.map

import app.collections.PersistentMap

/**
 * Persistent map kept in a kotlinx.collections.immutable persistent map; every change gives a new
 * map and leaves this one as it is.
 */
class DefaultPersistentMap<K, V>(
    internal val entriesMap: kotlinx.collections.immutable.PersistentMap<K, V>,
) : AbstractMap<K, V>(), PersistentMap<K, V> {

    override val entries: Set<Map.Entry<K, V>>
        get() = entriesMap.entries

    companion object {
        fun <K, V> empty(): DefaultPersistentMap<K, V> =
            DefaultPersistentMap(kotlinx.collections.immutable.persistentMapOf())
    }
}
