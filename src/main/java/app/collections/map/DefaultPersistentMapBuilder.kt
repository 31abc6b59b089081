package app.collections.map

import app.collections.PersistentMap

/**
 * Mutable copy of a persistent map; build() freezes its current contents.
 */
class DefaultPersistentMapBuilder<K, V> private constructor(
    private val entriesMap: kotlinx.collections.immutable.PersistentMap.Builder<K, V>,
) : PersistentMap.Builder<K, V>, MutableMap<K, V> by entriesMap {

    constructor(map: DefaultPersistentMap<K, V>) : this(map.entriesMap.builder())

    override fun build(): PersistentMap<K, V> = DefaultPersistentMap(entriesMap.build())
}
