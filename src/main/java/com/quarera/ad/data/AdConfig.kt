/*
 * Groups an ad behavior value and a campaign index with the ads to show.
 */
package com.quarera.ad.data

data class AdConfig(
    val adBehavior: Int,
    val campaignIndex: Int,
    val ads: List<AdDescription>,
)
