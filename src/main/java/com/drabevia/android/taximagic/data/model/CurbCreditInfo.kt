/*
 * Holds the credit summary response and derives two values from it. amount reports the value of
 * the last entry in curbCredits, or "" when the list is null or empty. totalCredits parses
 * total_credits into a BigDecimal and falls back to zero at scale 2.
 */
package com.drabevia.android.taximagic.data.model

import java.math.BigDecimal
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CurbCreditInfo {
    @Json(name ="magic_credits")
    var curbCredits: List<CurbCredit>? = null
        get() = field

    var isSuccess: Boolean = false
        get() = field

    @Json(name ="valid_cards_available")
    var isValidCardsAvailable: Boolean = false
        get() = field

    var message: String? = null
        get() = field

    var total_credits: String? = null
        get() = field

    val amount: String?
        get() {
            if (curbCredits != null) {
                if (curbCredits!!.size > 0) {
                    var amount: String? = null
                    // Each pass overwrites amount, so only the last entry counts; credits valued
                    // "5" then "10" give "$10", since CurbCredit.value adds the prefix.
                    for (i in curbCredits!!.indices) {
                        amount = curbCredits!![i].value
                    }
                    return amount
                }
            }
            return ""
        }

    val totalCredits: BigDecimal
        get() = if (total_credits != null) BigDecimal(total_credits) else BigDecimal(0).setScale(2, BigDecimal.ROUND_DOWN)
}
