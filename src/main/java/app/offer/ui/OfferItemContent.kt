package app.offer.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.creative.ComponentModel
import app.offers.OfferUiState
import app.offers.UiEvent
import kotlin.math.ceil

/**
 * Content of one indicator cell: pages before the current one take the completed style, the
 * current page the current style, later pages the default style. Cell index + imageOffset picks
 * the text.
 */
internal fun offerItemContent(
    imageOffset: Int,
    offerState: OfferUiState,
    offerStyles: ComponentModel.OfferStyles,
    offerRenderer: OfferRenderer,
    paymentCards: List<String>,
    isEnabled: Boolean,
    previousSiblingEnabled: Boolean,
    siblingIndex: Int,
    onEventSent: (UiEvent) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val i = index + imageOffset
    val current = ceil(offerState.currentOfferIndex.toDouble() / offerState.viewableItems)
    val style = when {
        i.toDouble() < current -> offerStyles.completedStyle ?: offerStyles.defaultStyle
        i == current.toInt() -> offerStyles.currentStyle ?: offerStyles.completedStyle ?: offerStyles.defaultStyle
        else -> offerStyles.defaultStyle
    }
    offerRenderer.renderOfferContent(
        style, offerStyles.defaultStyle, paymentCards[i], isEnabled, previousSiblingEnabled,
        siblingIndex, offerState, onEventSent,
    )
}
