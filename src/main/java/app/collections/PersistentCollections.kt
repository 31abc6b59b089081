package app.collections

import app.collections.list.DefaultPersistentList
import app.collections.map.DefaultPersistentMap
import app.collections.map.DefaultPersistentMapBuilder

/**
 * Returns an immutable [PersistentList] from a list of arbitrary number of [elements].
 *
 *     val list = persistentListOf(1, 2, 3)
 *     assertEquals(3, list.size)
 *     assertEquals(1, list[0])
 *     assertEquals(2, list[1])
 *     assertEquals(3, list[2])
 */
fun <E> persistentListOf(vararg elements: E): PersistentList<E> =
    DefaultPersistentList.empty<E>().addAll(elements.asList())

/**
 * Returns this unchanged when it is already immutable, and otherwise copies it into a new
 * persistent list.
 */
fun <T> Iterable<T>.toImmutableList(): ImmutableList<T> {
    (this as? ImmutableList<T>)?.let { return it }
    (this as? PersistentList<T>)?.let { return it }
    // A builder is frozen as it is instead of being copied element by element
    (this as? PersistentList.Builder<T>)?.build()?.let { return it }
    val empty = DefaultPersistentList.empty<T>()
    // A Collection is added in one addAll, while any other Iterable is fed through a builder.
    if (this is Collection) {
        return empty.addAll(this)
    }
    val builder = empty.builder()
    builder.addAll(this)
    return builder.build()
}

/**
 * A PersistentMap is already an ImmutableMap, so the first cast covers it without a separate
 * check.
 */
fun <K, V> Map<K, V>.toImmutableMap(): ImmutableMap<K, V> {
    (this as? ImmutableMap<K, V>)?.let { return it }
    // A builder is frozen as it is instead of being copied entry by entry
    (this as? PersistentMap.Builder<K, V>)?.build()?.let { return it }
    val builder = DefaultPersistentMapBuilder(DefaultPersistentMap.empty<K, V>())
    builder.putAll(this)
    return builder.build()
}
