/*
 * Formats card numbers into space-separated groups and guesses the card brand from the leading
 * digits. formatCardNumber strips non-digits and asks detectCardType for the brand. It then uses
 * 4-6-5 grouping for American Express and 4-4-4-4 grouping for every other brand. detectCardType
 * tries the regexMap patterns in declaration order and returns the first match.
 */
package com.drabevia.android.taximagic.view.util

import payment.CardBrand

class CardTypes {

    companion object {

        /**
         * Digits past 15 for American Express, or past 16 otherwise, are dropped; 4 or fewer
         * digits (including none) come back with no spaces. Example: 378282246310005 gives 3782
         * 822463 10005, and 4111111111111111 gives 4111 1111 1111 1111.
         */
        fun formatCardNumber(number: String): String {
            val builder = StringBuilder()
            var removeNondigits =
                number.filter { char -> Character.isDigit(char) }
            var lengthWithoutSpaces = removeNondigits.length
            if (lengthWithoutSpaces <= 4) return removeNondigits
            builder.append(removeNondigits.substring(0, 4))
            // The brand is detected from the raw input with only spaces removed, so other
            // separators such as dashes make it UNKNOWN_CARD and send it to the 4-4-4-4 branch.
            when (detectCardType(number)) {
                CardBrand.AMERICAN_EXPRESS -> {
                    builder.append(
                        " " + removeNondigits.substring(
                            4,
                            Math.min(10, lengthWithoutSpaces)
                        )
                    )
                    if (lengthWithoutSpaces > 10) {
                        builder.append(
                            " " + removeNondigits.substring(
                                10,
                                Math.min(15, lengthWithoutSpaces)
                            )
                        )
                    }
                }
                else -> {
                    builder.append(
                        " " + removeNondigits.substring(
                            4,
                            Math.min(8, lengthWithoutSpaces)
                        )
                    )
                    if (lengthWithoutSpaces > 8) {
                        builder.append(
                            " " + removeNondigits.substring(
                                8,
                                Math.min(12, lengthWithoutSpaces)
                            )
                        )
                    }
                    if (lengthWithoutSpaces > 12) {
                        builder.append(
                            " " + removeNondigits.substring(
                                12,
                                Math.min(16, lengthWithoutSpaces)
                            )
                        )
                    }
                }
            }
            return builder.toString()
        }

        /**
         * Empty input matches no pattern, since each pattern needs at least one character, so it
         * returns UNKNOWN_CARD.
         */
        fun detectCardType(cardType: String): CardBrand {
            val clearCardType = cardType.replace(" ", "")
            for ((pattern, value) in regexMap) {
                if (pattern.matches(clearCardType)) {
                    return value
                }
            }
            return CardBrand.UNKNOWN_CARD
        }

        /**
         * Insertion order decides overlaps: a lone 3 is AMERICAN_EXPRESS, 35 goes to JCB, and a
         * lone 1 is JCB, so the SFMTA entry only matches 19, 194 or numbers starting with 1941.
         */
        private val regexMap: Map<Regex, CardBrand> = mapOf(
            Regex("^(4\\d{0,15}?)\$") to CardBrand.VISA,
            Regex("^(3|3[47]\\d{0,14}?)\$") to CardBrand.AMERICAN_EXPRESS,
            Regex("^((30|36|3[8-9])\\d{0,15}?)\$") to CardBrand.DINERS,
            Regex("^6\$") to CardBrand.DISCOVER,
            Regex("^(60\\d{0,14}?)\$") to CardBrand.DISCOVER,
            Regex("^(64\\d{0,14}?)\$") to CardBrand.DISCOVER,
            Regex("^(65\\d{0,14}?)\$") to CardBrand.DISCOVER,
            Regex("^(5|5[1-5]\\d{0,14}?)\$") to CardBrand.MASTERCARD,
            Regex("^(2|2[2-7]\\d{0,14}?)\$") to CardBrand.MASTERCARD,
            Regex("^(1|(21|18|35)\\d{0,15}?)\$") to CardBrand.JCB,
            Regex("^(1|19|194|1941\\d{0,12}?)\$") to CardBrand.SFMTA
        )
    }
}
