package app.collections.list

import app.collections.ImmutableList
import app.collections.PersistentList
import app.collections.util.ListIndexChecks

/**
 * Base of the persistent lists: read-only list access, sub lists as views over this list.
 */
abstract class BasePersistentList<E> : AbstractList<E>(), PersistentList<E> {
    override fun subList(fromIndex: Int, toIndex: Int): List<E> {
        ListIndexChecks.checkRangeIndexes(fromIndex, toIndex, size)
        return ImmutableList.PersistentSubList<E>(this, fromIndex, toIndex)
    }
}
