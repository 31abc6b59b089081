/*
 * Reads a trie-based persistent vector in which elements sit in leaf arrays of 32 under root, with
 * the final leaf kept apart in tail. get reads tail directly or walks down from shift in steps of
 * five bits. listIterator passes root, tail, position and trie height to TrieIterator.
 */
package persistent

import checks.checkElementIndex
import checks.checkPositionIndex

internal class PersistentVector<E>(
	private val root: Array<Any?>,
	private val tail: Array<Any?>,
	override val size: Int,
	private val shift: Int
) : PersistentListBase<E>() {

	init {
		require(size > 32) { "Trie-based persistent vector should have at least 33 elements, got $size" }
		// Only checked when JVM assertions are enabled
		assert(size - ((size - 1) and 0x1f.inv()) <= tail.size.coerceAtMost(32))
	}

	@Suppress("UNCHECKED_CAST")
	override fun get(index: Int): E {
		checkElementIndex(index, size)
		var buffer: Array<Any?>
		// Clearing the low five bits of size - 1 gives the first tail index, so size 70 gives 64
		// and indices 64 to 69 come from tail.
		if (((size - 1) and 0x1f.inv()) <= index) {
			// Takes O(1)
			buffer = tail
		} else {
			buffer = root
			// Takes O(log(size))
			var level = shift
			while (level > 0) {
				buffer = buffer[indexSegment(index, level)] as Array<Any?>
				level -= 5
			}
		}
		// The low five bits pick the slot inside the leaf, from 0 to 31.
		return buffer[index and 0x1f] as E
	}

	override fun listIterator(index: Int): ListIterator<E> {
		checkPositionIndex(index, size)
		val size = size
		// Shift 5 gives height 2, meaning root plus one leaf level.
		val height = (shift / 5) + 1
		return TrieIterator(
			root,
			tail,
			index,
			size,
			height
		)
	}
}
