package app.offer.ui

import kotlinx.serialization.Serializable

/**
 * Navigation route of one offer page: the index of the offer it starts at.
 */
@Serializable
data class NavOfferArgs(val offerIndex: Int)
