package app.creative

import app.collections.c_2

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
  public val responseOptions: c_2<String, ResponseOptionModel>,
  public val copy: c_2<String, String>,
  public val images: c_2<String, OfferImageModel>,
  public val links: c_2<String, CreativeLink>,
  public val icons: c_2<String, CreativeIcon>,
)
