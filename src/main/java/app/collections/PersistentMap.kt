/*
 * Read-only map type with a mutable builder whose build returns a persistent map.
 */
package app.collections

interface PersistentMap<K, out V> : ImmutableMap<K, V> {

    interface Builder<K, V> : MutableMap<K, V> {
        fun build(): PersistentMap<K, V>
    }
}
