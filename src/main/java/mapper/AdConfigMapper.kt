package mapper

import com.quarera.ad.data.AdConfig
import com.quarera.ad.data.AdDescription
import com.quarera.ad.data.AdMedia
import com.quarera.ad.network.dto.AdConfigDto
import com.quarera.ad.network.dto.AdDto
import com.quarera.ad.network.dto.MediaDto

/**
 * Turns the server's config into the SDK's model. Missing lists are empty; a missing campaign index
 * is 0.
 */
object AdConfigMapper {
    fun toAdConfig(dto: AdConfigDto): AdConfig =
        AdConfig(
            adBehavior = dto.adBehavior,
            campaignIndex = dto.campaignIndex ?: 0,
            ads = dto.ads.orEmpty().map { toAdDescription(it) },
        )

    private fun toAdDescription(dto: AdDto): AdDescription =
        AdDescription(
            id = dto.adId,
            placementId = dto.placementId,
            media = toAdMedia(dto.media),
            clickUrl = dto.clickUrl,
            campaignId = dto.campaignId,
            sponsoredBy = dto.sponsoredBy,
        )

    /** A media of type "video" plays in the player; any other type is shown as an image. */
    private fun toAdMedia(dto: MediaDto): AdMedia =
        if (dto.type.equals("video", ignoreCase = true)) {
            AdMedia.VideoAd(dto.id, dto.url, dto.aspectRatio, dto.silent)
        } else {
            AdMedia.ImageAd(dto.id, dto.url, dto.aspectRatio)
        }
}
