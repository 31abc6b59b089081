/*
 * A reusable supplier function that returns a fresh, empty LinkedHashSet on every call.
 */
package mapbox.convert

object LinkedHashSetSupplier : () -> LinkedHashSet<Any?> {
    override fun invoke() = LinkedHashSet<Any?>()
}
