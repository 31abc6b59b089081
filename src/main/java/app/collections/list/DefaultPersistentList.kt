package app.collections.list

import app.collections.PersistentList

/**
 * Persistent list kept in a kotlinx.collections.immutable persistent list; every change gives a
 * new list and leaves this one as it is.
 */
class DefaultPersistentList<E>(
    private val elements: kotlinx.collections.immutable.PersistentList<E>,
) : BasePersistentList<E>() {

    override val size: Int
        get() = elements.size

    override fun get(index: Int): E = elements[index]

    fun addAll(elements: Collection<E>): DefaultPersistentList<E> =
        DefaultPersistentList(this.elements.addAll(elements))

    fun builder(): PersistentList.Builder<E> = Builder(elements.builder())

    /** Mutable copy of a list; build() freezes its current contents. */
    class Builder<E>(
        private val elements: kotlinx.collections.immutable.PersistentList.Builder<E>,
    ) : PersistentList.Builder<E>, MutableList<E> by elements {
        override fun build(): PersistentList<E> = DefaultPersistentList(elements.build())
    }

    companion object {
        fun <E> empty(): DefaultPersistentList<E> =
            DefaultPersistentList(kotlinx.collections.immutable.persistentListOf())
    }
}
