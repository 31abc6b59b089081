/*
 * Holds one media item's id, type, URL, silent flag and optional aspect ratio.
 */
package com.quarera.ad.network.dto

data class MediaDto(
    val id: String,
    val type: String,
    val url: String,
    val silent: Boolean,
    val aspectRatio: Double?
)
