package com.quarera.ad.data

/**
 * Holds one configuration's ads; adBehavior and campaignIndex stay raw integers.
 */
internal data class AdConfig(
    val adBehavior: Int,
    val campaignIndex: Int,
    val ads: List<AdDescription>,
)
