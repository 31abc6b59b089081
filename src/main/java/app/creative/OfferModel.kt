/*
 * Ties a campaign id to its creative and an immutable list of catalog items.
 */
package app.creative

import app.collections.ImmutableList

public data class OfferModel(
    val campaignId: String,
    val creative: CreativeModel,
    val catalogItems: ImmutableList<CatalogItemModel>
)
