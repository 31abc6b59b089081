package maps.adapters

/**
 * The text of a generated adapter's toString, built in a builder sized to it: the capacity is the text's length
 * ("GeneratedJsonAdapter(" + the class name + ")").
 */
object StringLookup {
    fun build(capacity: Int, text: String): String = StringBuilder(capacity).append(text).toString()
}
