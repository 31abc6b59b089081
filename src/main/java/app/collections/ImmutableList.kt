/*
 * Declares a read-only list type and a sublist view that reads through to a shared source list,
 * shifting each index by a start offset instead of copying any elements.
 */
package app.collections

import app.collections.list.BasePersistentList
import app.collections.util.ListIndexChecks

interface ImmutableList<out E> : List<E> {

    /** A read-only view of the range [fromIndex, toIndex) of [source]. */
    class PersistentSubList<E>(
        private val source: BasePersistentList<*>,
        private val fromIndex: Int,
        toIndex: Int
    ) : AbstractList<E>(), ImmutableList<E> {

        init {
            ListIndexChecks.checkRangeIndexes(fromIndex, toIndex, source.size)
        }

        /**
         * For example, fromIndex 2 and toIndex 5 give size 3, and get(0) reads source[2].
         */
        override val size: Int = toIndex - fromIndex

        override fun get(index: Int): E {
            ListIndexChecks.checkElementIndex(index, size)
            @Suppress("UNCHECKED_CAST")
            return source[this.fromIndex + index] as E
        }

        override fun subList(fromIndex: Int, toIndex: Int): List<E> {
            ListIndexChecks.checkRangeIndexes(fromIndex, toIndex, size)
            // Offsets are added to this view's own start, so nested sublists still read straight
            // from the source: subList(1, 3) of a view starting at 2 covers source indexes 3 and
            // 4.
            return PersistentSubList(source, this.fromIndex + fromIndex, this.fromIndex + toIndex)
        }
    }
}
