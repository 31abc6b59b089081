package com.raltetia.roktsdk

/**
 * Per-execute settings given by the host.
 */
data class RoktConfig(
    val colorMode: ColorMode? = null,
    val cacheConfig: CacheConfig? = null,
    val edgeToEdgeDisplay: Boolean? = null,
) {
    enum class ColorMode {
        LIGHT,
        DARK,
        SYSTEM,
    }
}

/**
 * How long, and under which attributes, an experience may be served from the cache.
 */
data class CacheConfig(
    val cacheDurationInSeconds: Long = 5400L,
    val cacheAttributes: Map<String, String>? = null,
)
