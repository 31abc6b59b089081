/*
 * Looks up postal code rules for the United States, United Kingdom and Canada by country code.
 */
package com.drabevia.android.taximagic.view.util

import android.text.InputType
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import java.util.Locale

object PostalCodes {

    /**
     * Built when the object is first used, so TaxiMagicApplication.instance must already exist to
     * read the hint labels; the Canada entry expects uppercase letters and a space, which fits its
     * 7-character limit.
     */
    private val countriesWithZip: List<PostalCode> = listOf(
            PostalCode(
                    Locale.US,
                    5,
                    "\\d{5}([ \\-]\\d{4})?",
                    InputType.TYPE_CLASS_NUMBER,
                    TaxiMagicApplication.instance.getString(R.string.hint_zip_code)
            ),
            PostalCode(
                    Locale.UK,
                    8,
                    "^([A-Z]{1,2}\\d[A-Z\\d]? ?\\d[A-Z]{2}|GIR ?0A{2})\$",
                    InputType.TYPE_CLASS_TEXT,
                    TaxiMagicApplication.instance.getString(R.string.hint_postal_code)
            ),
            PostalCode(
                    Locale.CANADA,
                    7,
                    "[ABCEGHJKLMNPRSTVXY][0-9][ABCEGHJKLMNPRSTVWXYZ] [0-9][ABCEGHJKLMNPRSTVWXYZ][0-9]",
                    InputType.TYPE_CLASS_TEXT,
                    TaxiMagicApplication.instance.getString(R.string.hint_postal_code)
            )
    )

    /**
     * Compares against the locale's country code ignoring case, so "us" or "GB" match but "UK"
     * does not; unknown codes return null.
     */
    fun findByCountryCode(countryCode: String): PostalCode? {
        return countriesWithZip.find { it.locale.country.lowercase(Locale.ROOT) == countryCode.lowercase(Locale.ROOT) }
    }
}
