/*
 * Pairs a component model with its offer UI state. withOfferUiState copies it with only the state
 * replaced.
 */
package app.offers

import androidx.compose.runtime.Stable
import app.creative.ComponentModel

@Stable
data class LayoutUiState(
    val model: ComponentModel,
    val offerUiState: OfferUiState
) {
    fun withOfferUiState(offerUiState: OfferUiState) = this.copy(
        offerUiState = offerUiState
    )
}
