/*
 * Serializable holder of an offer index, encoded under a fixed serial name.
 */
package app.offer.ui

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.roktux.component.LayoutVariants.MarketingScreen")
data class MarketingScreen(val offerIndex: Int)
