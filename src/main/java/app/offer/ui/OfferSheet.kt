/*
 * Renders a sheet snapshot as a Material3 modal bottom sheet whose content is the snapshot's offer
 * data, drawn by the shared render registry. Scrim colour, corner shape and insets come from the
 * model's style and flags, and the sheet state refuses hiding unless the model allows it. A
 * pointer-down inside the content sets a remembered flag, which both triggers a close event and
 * suppresses the Dismissed event when the sheet then reports a dismiss request. Back presses go
 * through a BackHandler rather than the sheet's own dismissal.
 */
package app.offer.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.waterfall
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.SecureFlagPolicy
import app.creative.ComponentModel
import app.challenge.detectPointerDown
import app.offers.OfferUiState
import app.offers.UiEvent
import com.raltetia.roktux.component.ModifierFactory

class OfferSheet(
    private val factory: ModelRenderRegistry,
    modifierFactory: ModifierFactory,
) : ComponentRenderer<ComponentModel.SheetStateSnapshot> {
    @OptIn(ExperimentalMaterial3Api::class)
    @Suppress("LongParameterList", "LongMethod")
    @Composable
    override fun render(
        model: ComponentModel.SheetStateSnapshot,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (UiEvent) -> Unit,
    ) {
        // Dark mode is fixed to false here, so the scrim colour ignores isDarkModeEnabled; a null
        // result falls back to the default scrim colour.
        val backgroundColor = ModifierFactory.rememberBackgroundColor(
            modifiers = model.style,
            breakpointIndex = breakpointIndex,
            isPressed = isPressed,
            isDarkModeEnabled = false,
        )
        // With partial expansion skipped, the sheet is only ever expanded or hidden. When
        // allowHidden is false, every change to Hidden is refused.
        val bottomSheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true,
            confirmValueChange = {
                if (model.allowHidden) {
                    return@rememberModalBottomSheetState true
                } else {
                    return@rememberModalBottomSheetState it != SheetValue.Hidden
                }
            },
        )
        // Null items or an out-of-range breakpointIndex fall back to a square-cornered sheet.
        val offerStyle = model.offerData.styles?.getOrNull(breakpointIndex)?.let { item ->
            ModifierFactory.createShape(item.default)
        } ?: RectangleShape
        // This flag is remembered across recompositions and is set once a pointer goes down in the
        // sheet content.
        val shouldDismissSheetFromClickSheet = remember { mutableStateOf(false) }
        ModalBottomSheet(
            onDismissRequest = {
                if (shouldDismissSheetFromClickSheet.value.not()) {
                    // Dismissed is sent only when no press inside the content came first;
                    // CloseSelected(true) is sent either way.
                    onEventSent(UiEvent.Dismissed)
                }
                onEventSent(UiEvent.CloseSelected(true))
            },
            modifier = modifier,
            sheetState = bottomSheetState,
            tonalElevation = 0.dp,
            containerColor = Color.Transparent,
            scrimColor = backgroundColor ?: BottomSheetDefaults.ScrimColor,
            dragHandle = {
                BottomSheetDefaults.DragHandle(
                    height = 0.dp,
                    color = DragHandleSheetColor,
                    width = 0.dp,
                )
            },
            shape = offerStyle,
            contentWindowInsets = {
                if (model.clickable) {
                    WindowInsets.waterfall
                } else {
                    BottomSheetDefaults.windowInsets
                }
            },
            properties = ModalBottomSheetProperties(
                securePolicy = SecureFlagPolicy.Inherit,
                shouldDismissOnBackPress = false,
            ),
        ) {
            BackHandler(enabled = true) {
                onEventSent(UiEvent.CloseSelected(true))
            }
            // This is remembered without keys, so the choice is made from model.clickable at first
            // composition and kept even if the flag later changes.
            val insetsPaddingModifier = remember {
                if (model.clickable) {
                    Modifier.systemBarsPadding()
                } else {
                    Modifier
                }
            }
            factory.renderModel(
                model = model.offerData,
                modifier = Modifier.animateContentSize()
                    .pointerInput(Unit) {
                        detectPointerDown { shouldDismissSheetFromClickSheet.value = true }
                    }
                    .then(insetsPaddingModifier),
                isPressed = isPressed,
                offerState = offerState,
                isDarkModeEnabled = isDarkModeEnabled,
                breakpointIndex = breakpointIndex,
                onEventSent = onEventSent,
            )
            // While the flag is true, this LaunchedEffect stays composed and, because it is keyed
            // on Unit, sends CloseSelected(true) only once.
            if (shouldDismissSheetFromClickSheet.value) {
                LaunchedEffect(Unit) {
                    onEventSent(UiEvent.CloseSelected(true))
                }
            }
        }
    }
}

// The drag handle has no size, so its colour never shows; transparent keeps it so.
private val DragHandleSheetColor = Color.Transparent
