package com.quarera.ad.data

import com.quarera.ad.Environment

/**
 * Server environment, its host and credentials the ad requests are made with.
 */
data class EnvironmentConfig(
    val environment: Environment,
    val apiKey: String,
    val apiToken: String,
    val host: String,
)
