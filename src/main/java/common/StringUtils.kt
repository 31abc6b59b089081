/*
 * Stateless string helpers: a SHA-256 hex digest of a map, English-locale titlecasing of the first
 * character, removal of non-ASCII characters, and an error description that adds code, message and
 * body for Retrofit HTTP errors.
 */
package common

import retrofit2.HttpException
import java.security.MessageDigest
import java.util.Locale

object StringUtils {

    @JvmStatic
    fun computeHash(map: Map<String, String>): String {
        // Sorting by key makes the hash independent of map order. For example, a=1 and b=2 always
        // hash the string "a:1b:2".
        val hashInput = map
            .entries
            .sortedBy { it.key }
            .joinToString("") { "${it.key}:${it.value}" }

        // Each digest byte becomes two lowercase hex digits, giving a 64-character result.
        return MessageDigest
            .getInstance("SHA-256")
            .digest(hashInput.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

    @JvmStatic
    fun capitalize(text: String): String {
        return if (text.isNotEmpty()) {
            // Only a lowercase first character changes, for example "font" becomes "Font". An
            // uppercase or non-letter first character is kept as is.
            text[0].run {
                (if (isLowerCase()) titlecase(Locale.ENGLISH) else toString()) +
                        text.substring(1)
            }
        } else text
    }

    @JvmStatic
    fun stripNonAscii(input: String): String {
        val filtered = StringBuilder()
        input.forEach { char ->
            if (char.code in 0..127) { // keep ASCII only
                filtered.append(char.toString())
            }
        }
        return filtered.toString()
    }

    @JvmStatic
    fun describeError(error: Throwable): String {
        return when (error) {
            is HttpException -> {
                val code = error.code()
                val message = error.message()
                // The body may be null, in which case the text reads "Body: null".
                val body = error.response()?.errorBody()?.string()
                "ErrorCode: $code, Message: $message, Body: $body"
            }

            else -> {
                "${error}, Stacktrace: ${error.stackTrace.contentToString()}"
            }
        }
    }
}
