/*
 * Holds one offer's component model, copy strings and custom integer state as immutable maps.
 */
package marketing

import app.creative.ComponentModel
import kotlinx.collections.immutable.ImmutableMap

internal data class MarketingVariantUiState(
	val uiModel: ComponentModel,
	val creativeCopy: ImmutableMap<String, String>,
	val customState: ImmutableMap<String, Int>
)
