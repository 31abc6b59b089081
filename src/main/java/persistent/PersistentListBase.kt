/*
 * Gives persistent lists a shared base: plain iteration starts at listIterator(0), and membership
 * is answered by a linear indexOf search.
 */
package persistent

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList

internal abstract class PersistentListBase<E> : AbstractList<E>(), PersistentList<E> {
	override operator fun iterator(): Iterator<E> = listIterator(0)

	override fun listIterator(): ListIterator<E> = listIterator(0)

	override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> =
		super<PersistentList>.subList(
			fromIndex,
			toIndex
		)

	override fun contains(element: E): Boolean {
		return indexOf(element) != -1
	}

	override fun containsAll(elements: Collection<E>): Boolean {
		// An empty collection gives true, and each element costs a separate indexOf scan.
		return elements.all { contains(it) }
	}
}
