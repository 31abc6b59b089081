/*
 * Device and app identity fields, all required and all held as strings.
 */
package com.quarera.ad.network.dto

data class DeviceDto(
    val os: String,
    val osVersion: String,
    val deviceId: String,
    val manufacturer: String,
    val model: String,
    val appVersion: String
)
