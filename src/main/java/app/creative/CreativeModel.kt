package app.creative

import kotlinx.collections.immutable.ImmutableMap

/**
 * UI model representing creative data.
 *
 * @property referralCreativeId Identifier of the referral creative.
 * @property instanceGuid Identifier of this creative instance.
 * @property token Token of the creative.
 * @property responseOptions Response options by key.
 * @property copy Text content elements for the creative.
 * @property images Images by key.
 * @property links Links by key.
 * @property icons Icons by key.
 */
public data class CreativeModel(
  public val referralCreativeId: String,
  public val instanceGuid: String,
  public val token: String,
  public val responseOptions: ImmutableMap<String, ResponseOptionModel>,
  public val copy: ImmutableMap<String, String>,
  public val images: ImmutableMap<String, OfferImageModel>,
  public val links: ImmutableMap<String, CreativeLink>,
  public val icons: ImmutableMap<String, CreativeIcon>,
)
