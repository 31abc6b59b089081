/*
 * Draws an overlay model as a full-screen backdrop and shows its child content in a Popup,
 * reporting closes through onEventSent. One remembered Boolean state is shared by the popup's
 * dismiss action, the backdrop tap handler and the content renderer. The dismiss action reads that
 * flag so it sends a close at most once. The outer render builds the backdrop and the once-only
 * dismiss action. Inside the popup, OfferContentRenderer wires backdrop taps to
 * OfferVisibilityCollector and hands the child to the registry.
 */
package app.offer.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.window.Popup
import com.raltetia.roktux.component.ModifierFactory
import app.creative.ComponentModel
import app.creative.ContainerUiProperties
import app.offers.OfferUiState
import app.offers.UiEvent

internal class OfferModelRenderer(
    val factory: ModelRenderRegistry,
    private val modifierFactory: ModifierFactory,
) : ComponentRenderer<ComponentModel.Overlay> {

    @Composable
    override fun render(
        model: ComponentModel.Overlay,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (UiEvent) -> Unit,
    ) {
        // The flag survives recomposition, and once it is true the dismiss action sends nothing
        // more.
        val eventSent = remember { mutableStateOf(false) }
        val creative = ModifierFactory.rememberContainerProperties(model.containerProperties, breakpointIndex, isPressed)
        // Keeps the overlay clear of the system bars unless it is drawn edge to edge
        val contentModifier = remember { if (!model.edgeToEdge) Modifier.systemBarsPadding() else Modifier }
        // This is the backdrop colour, and when none resolves the backdrop is transparent.
        val shadow = ModifierFactory.rememberBackgroundColor(model.properties, breakpointIndex, isPressed, isDarkModeEnabled)

        Box(
            modifier = Modifier
                .fillMaxSize()
                .then(contentModifier)
                .background(shadow ?: Color.Transparent)
                .then(modifier),
        ) {
            // The action is keyed on the flag and the callback, so a new callback yields a new
            // action instead of reusing one that holds the old callback.
            val sendEvent = remember(eventSent, onEventSent) { SendEventOnceAction(onEventSent, eventSent) }

            Popup(onDismissRequest = sendEvent) {
                // The arguments are positional: isPressed fills isActive and isDarkModeEnabled
                // fills isEnabled. Both are passed back to the registry in those same slots. The
                // caller's modifier is applied to both the backdrop and the content box.
                OfferContentRenderer(
                    model,
                    eventSent,
                    onEventSent,
                    breakpointIndex,
                    modifier,
                    creative,
                    this@OfferModelRenderer,
                    isPressed,
                    isDarkModeEnabled,
                    offerState
                ).render()
            }
        }
    }
}

/**
 * The popup's dismiss action checks the shared flag before sending. For example, two dismiss
 * requests in a row produce a single CloseSelected(true).
 */
private class SendEventOnceAction(
    private val onEventSent: (UiEvent) -> Unit,
    private val sent: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (!sent.value) {
            sent.value = true
            onEventSent(UiEvent.CloseSelected(true))
        }
    }
}

/**
 * Lays out the overlay child inside the popup. A full-size box listens for backdrop taps, and the
 * child is aligned and rendered through the owning renderer's registry.
 */
private class OfferContentRenderer(
    private val model: ComponentModel.Overlay,
    private val sent: MutableState<Boolean>,
    private val onEventSent: (UiEvent) -> Unit,
    private val index: Int,
    private val modifier: Modifier,
    private val borderStyle: ContainerUiProperties,
    private val renderer: OfferModelRenderer,
    private val isActive: Boolean,
    private val isEnabled: Boolean,
    private val offerState: OfferUiState,
) {
    @Composable
    fun render() {
        // The collector is remembered per model, flag and callback, so recomposition does not
        // build a new handler object.
        val visibilityCollector = remember(model, sent, onEventSent) {
            OfferVisibilityCollector(model, onEventSent, sent)
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit, visibilityCollector)
                .animateContentSize()
                .then(modifier),
            contentAlignment = BiasAlignment(borderStyle.arrangementBias, borderStyle.alignmentBias),
        ) {
            // Only the vertical bias comes from the child. Horizontal is fixed at 0, which is
            // centred, so a bias of 1 gives BiasAlignment(0, 1): bottom centre.
            val weight = ModifierFactory.rememberContainerProperties(model.child.containerProperties, index, isActive).selfAlignmentBias
            val alignModifier = if (weight != null) Modifier.align(BiasAlignment(0f, weight)) else Modifier
            renderer.factory.renderModel(
                model.child,
                // Taps on the content are handled here so they do not reach the backdrop
                Modifier.pointerInput(Unit) { detectTapGestures { } }.then(alignModifier),
                isActive,
                offerState,
                isEnabled,
                index,
                onEventSent
            )
        }
    }
}
