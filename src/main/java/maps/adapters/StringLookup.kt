package maps.adapters

/** The generated adapters' toString text, built in a builder of the given capacity (the text's length). */
object StringLookup {

    fun build(capacity: Int, text: String): String = StringBuilder(capacity).append(text).toString()
}
