/*
 * Walks a flat array within the bounds that hasNext and hasPrevious check. next reads and then
 * advances the cursor, while previous steps back and then reads.
 */
package persistent

internal class ArrayIterator<T>(index: Int, size: Int, private val buffer: Array<T>) :
	PersistentIterator<T>(index, size) {
	override fun next(): T {
		if (!hasNext()) throw NoSuchElementException()
		return buffer[index++]
	}

	override fun previous(): T {
		if (!hasPrevious()) throw NoSuchElementException()
		return buffer[--index]
	}
}
