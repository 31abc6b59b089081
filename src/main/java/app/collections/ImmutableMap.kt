/*
 * Read-only map type with covariant values, built on the standard Map.
 */
package app.collections

interface ImmutableMap<K, out V> : Map<K, V>
