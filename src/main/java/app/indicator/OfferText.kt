package app.indicator

/**
 * The text an offer counter or indicator shows: the offer's own number, a template with the
 * %^CURRENT_OFFER^% and %^TOTAL_OFFERS^% placeholders, or another text kind that shows nothing.
 */
sealed class OfferText {
    data class OfferNumberText(val kind: OfferNumberKind) : OfferText()
    data class OfferTextTemplate(val text: String) : OfferText()
    object OfferTextOther : OfferText()
}

enum class OfferNumberKind {
    OFFER_POSITION,
}
