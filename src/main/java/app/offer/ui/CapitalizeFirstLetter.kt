/*
 * Titlecases a string's first character in the default locale only when it is lowercase, keeping
 * the rest unchanged; "hello" becomes "Hello", and empty input is returned as is.
 */
package app.offer.ui

import java.util.Locale

internal val capitalizeFirstLetter: (String) -> String = {
    if (it.isNotEmpty()) {
        val firstChar = it[0]
        // Use titlecase for the first character
        val updatedFirstChar = if (firstChar.isLowerCase()) {
            firstChar.titlecase(Locale.getDefault())
        } else {
            firstChar.toString()
        }
        updatedFirstChar + it.substring(1)
    } else {
        it
    }
}
