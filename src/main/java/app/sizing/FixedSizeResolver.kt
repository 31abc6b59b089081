package app.sizing

/** A [SizeResolver] that always computes the same size. */
class FixedSizeResolver(private val size: Size) : SizeResolver {
    override suspend fun size() = size

    /**
     * Equal when wrapping equal sizes, so these resolvers compare by value.
     */
    override fun equals(other: Any?) = this === other ||
        other is FixedSizeResolver &&
        size == other.size

    override fun hashCode() = size.hashCode()
}
