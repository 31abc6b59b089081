package maps.adapters

/**
 * Text of the generated JSON adapters' toString: the given text, built in a buffer of the given
 * capacity (its exact length).
 */
object StringLookup {

    fun build(capacity: Int, text: String): String = StringBuilder(capacity).append(text).toString()
}
