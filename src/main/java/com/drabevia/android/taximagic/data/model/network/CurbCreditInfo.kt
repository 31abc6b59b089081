/*
 * Holds a credits response: a success flag, a string total, the individual CurbCredit list, card
 * availability and a message. totalCreditsDecimal turns the string total into a BigDecimal.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import java.math.RoundingMode

@JsonClass(generateAdapter = true)
class CurbCreditInfo {

    var success: Boolean = false

    // Sum of credits
    @Json(name = "total_credits") var totalCredits: String? = null

    val totalCreditsDecimal: BigDecimal
        get() {
            val credits = totalCredits
            if (credits == null) {
                // A missing total becomes 0.00 at scale 2, while a present string is parsed as-is,
                // so "5" has scale 0 and non-numeric text throws NumberFormatException.
                return BigDecimal(0).setScale(2, RoundingMode.DOWN)
            } else {
                return BigDecimal(credits)
            }
        }

    @Json(name = "magic_credits") var curbCredits: List<CurbCredit>? = null
    @Json(name = "valid_cards_available") var isValidCardsAvailable = false
    var message: String? = null
}
