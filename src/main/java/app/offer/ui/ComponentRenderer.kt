package app.offer.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.creative.ComponentModel
import app.offers.OfferUiState
import app.offers.UiEvent

/**
 * Draws one kind of layout node. ModelRenderRegistry finds the renderer by the model's class.
 * isPressed and isDarkModeEnabled pick the style blocks, breakpointIndex the breakpoint.
 */
interface ComponentRenderer<T : ComponentModel> {
    @Composable
    fun render(
        model: T,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (UiEvent) -> Unit,
    )
}
