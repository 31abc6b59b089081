/*
 * Represents an ad's media as either an image or a video. Each has an id, a URL and an optional
 * aspect ratio; the video variant also carries a silent flag.
 */
package com.quarera.ad.data

sealed interface AdMedia {
    val id: String
    val url: String
    val aspectRatio: Double?

    data class ImageAd(
        override val id: String,
        override val url: String,
        override val aspectRatio: Double?,
    ) : AdMedia

    data class VideoAd(
        override val id: String,
        override val url: String,
        override val aspectRatio: Double?,
        val silent: Boolean,
    ) : AdMedia
}
