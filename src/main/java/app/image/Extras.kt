/*
 * Holds a read-only map of typed keys to values, built from a Builder's mutable map; equality and
 * hashing go by that map.
 */
package app.image

import kotlin.jvm.JvmField

class Extras constructor(
    val data: Map<Extras.Key<*>, Any?>
) {

    /**
     * Key does not override equals, so lookups match only the same Key instance.
     */
    class Key<T>(val defaultValue: T)

    class Builder {

        val data: MutableMap<Key<*>, Any?> = mutableMapOf()

        constructor()

        constructor(other: Extras) {
            data += other.data
        }
    }

    companion object {
        @JvmField
        val EMPTY = Extras(Builder().data.toMap())
    }

    override fun equals(other: Any?) = this === other || other is Extras && data == other.data
    override fun hashCode() = data.hashCode()
    override fun toString() = "Extras(data=$data)"
}
