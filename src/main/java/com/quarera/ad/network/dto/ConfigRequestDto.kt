/*
 * Config request body: the placement to fill, plus optional contact details, campaign index,
 * location and targeting.
 */
package com.quarera.ad.network.dto

data class ConfigRequestDto(
    val phone: String?,
    val email: String?,
    val placementId: String,
    val campaignIndex: Int?,
    val latitude: Double?,
    val longitude: Double?,
    val targeting: List<AttributeDto>?
)
