/*
 * One slot with its instance GUID and token; its offer and layout variant may be null.
 */
package app.creative

public data class SlotModel(
    val instanceGuid: String,
    val token: String,
    val offer: OfferModel?,
    val layoutVariant: LayoutVariant?
)
