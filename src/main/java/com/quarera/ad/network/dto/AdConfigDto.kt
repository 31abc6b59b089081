/*
 * Config reply holding a behavior code, an optional campaign index and optional ads.
 */
package com.quarera.ad.network.dto

data class AdConfigDto(
    val adBehavior: Int,
    val campaignIndex: Int?,
    val ads: List<AdDto>?
)
