/*
 * The failure case of Result2, holding the throwable and a message that defaults to the
 * throwable's own.
 */
package app.support

data class Failure(val exception: Throwable, val message: String? = exception.message) : Result2()
