package keys

/**
 * A property key that also names the type of the value stored under it; keys with the same
 * type and name are equal.
 */
data class TypedKey<T : Any>(
    val type: Class<T>,
    val name: String
)
