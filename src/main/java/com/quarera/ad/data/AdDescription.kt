/*
 * Describes one ad: its placement, media, click target, campaign and sponsor.
 */
package com.quarera.ad.data

data class AdDescription(
    val id: String,
    val placementId: String,
    val media: AdMedia,
    val clickUrl: String?,
    val campaignId: String?,
    val sponsoredBy: String?,
)
