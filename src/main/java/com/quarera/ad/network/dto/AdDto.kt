/*
 * One ad for a placement: its media, plus an optional click URL, campaign ID and labels.
 */
package com.quarera.ad.network.dto

data class AdDto(
    val adId: String,
    val placementId: String,
    val media: MediaDto,
    val clickUrl: String?,
    val campaignId: String?,
    val tag: String?,
    val sponsoredBy: String?
)
