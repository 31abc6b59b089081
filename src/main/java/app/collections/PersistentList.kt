/*
 * Read-only list type with a mutable builder whose build returns a persistent list.
 */
package app.collections

interface PersistentList<out E> : ImmutableList<E> {

    interface Builder<E> : MutableList<E> {
        fun build(): PersistentList<E>
    }
}
