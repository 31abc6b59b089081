package l

/**
 * Builds the messages that name a class: the given text followed by the class name.
 */
object ClassMessages {

    fun format(clazz: Class<*>, message: String): String = message + clazz.name
}
