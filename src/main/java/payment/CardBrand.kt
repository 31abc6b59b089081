package payment

import com.drabevia.android.taximagic.R

/**
 * Card brands told apart while a number is typed (CardTypes.detectCardType). Each brand knows the
 * length of its number as formatted with spaces (4-4-4-4, American Express 4-6-5, Diners 4-4-4-2),
 * its CVV length and the icon shown in the number field; SFMTA and unknown numbers show none.
 */
enum class CardBrand(private val formattedLength: Int, val cvvLength: Int, val iconRes: Int) {
    VISA(19, 3, R.drawable.ic_card_visa),
    MASTERCARD(19, 3, R.drawable.ic_card_mastercard),
    AMERICAN_EXPRESS(17, 4, R.drawable.ic_card_amex),
    DISCOVER(19, 3, R.drawable.ic_card_discover),
    DINERS(17, 3, R.drawable.ic_card_diners),
    JCB(19, 3, R.drawable.ic_card_jcb),
    SFMTA(19, 3, 0),
    UNKNOWN_CARD(19, 3, 0);

    /** The most characters the number field takes for this brand, spaces included. */
    fun getMaxCardLength(): Int = formattedLength

    /** A complete number of this brand, formatted with spaces, has exactly this length. */
    val cardLength: Int
        get() = formattedLength

    val isUnknown: Boolean
        get() = this == UNKNOWN_CARD

    /** No brand accepts the digits typed so far. */
    fun isInvalid(): Boolean = isUnknown
}
