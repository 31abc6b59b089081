/*
 * Carries one ad event with its timestamp, device, optional campaign and string metadata.
 */
package com.quarera.ad.network.dto

data class ReportEventDto(
    val adId: String,
    val event: String,
    val campaignId: String?,
    val timestamp: Long,
    val device: DeviceDto,
    val metadata: Map<String, String>
)
