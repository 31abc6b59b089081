/*
 * A runtime exception that carries only a message; its cause is always null, so equality, hashing
 * and text depend on the message alone.
 */
package app.errors

class InternalIgnorableException(
    override val message: String
) : RuntimeException(message, null) {
    override val cause: Throwable?
        get() = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InternalIgnorableException) return false
        return message == other.message && cause == other.cause
    }

    override fun hashCode(): Int = message.hashCode() * 31

    override fun toString(): String = "InternalIgnorableException(message=$message, cause=null)"
}
