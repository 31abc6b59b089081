/*
 * Holds an offer's render settings and, when invoked as a composable, renders an empty offer item
 * through the sheet provider's factory. It passes enabled as isPressed, dismissible as
 * isDarkModeEnabled and index as breakpointIndex.
 */
package app.offer.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import app.creative.ComponentModel
import app.offers.OfferUiState
import app.offers.UiEvent

internal class OfferComposable(
    private val sheetProvider: OfferContainer,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val offerState: OfferUiState,
    private val dismissible: Boolean,
    private val index: Int,
    private val onEvent: (UiEvent) -> Unit,
) {
    @Composable
    operator fun invoke(
        navAnimationScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Events pass straight through to onEvent, except ResponseOptionSelected, which is
        // replaced by its withShouldProgress() form before forwarding.
        sheetProvider.factory.renderModel(
            model = ComponentModel.EmptyOfferItem(),
            modifier = modifier,
            isPressed = enabled,
            offerState = offerState,
            isDarkModeEnabled = dismissible,
            breakpointIndex = index,
            onEventSent = { event: UiEvent ->
                when (event) {
                    is UiEvent.ResponseOptionSelected -> onEvent(event.withShouldProgress())
                    else -> onEvent(event)
                }
            },
        )
    }
}
