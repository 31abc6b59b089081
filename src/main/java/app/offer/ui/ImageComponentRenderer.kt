/*
 * Renders an image component through Coil's AsyncImage, loading the model's URL, or its alternate
 * URL in dark mode when one is set, with a 100 ms crossfade. The image loader comes from the
 * dependency component current in the composition. The factory turns the model's properties,
 * transition, breakpoint, pressed and dark-mode state into a modifier, which is appended after the
 * caller's modifier.
 */
package app.offer.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.creative.ComponentModel
import app.di.LocalDiComponent
import app.offers.OfferUiState
import app.offers.UiEvent
import com.raltetia.roktux.component.ModifierFactory

internal class ImageComponentRenderer(
    private val modifierFactory: ModifierFactory,
) : ComponentRenderer<ComponentModel.ImageComponentModel> {
    @Composable
    override fun render(
        model: ComponentModel.ImageComponentModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (UiEvent) -> Unit,
    ) {
        // Kept across recompositions and set true only by onSuccess. The request stays composed
        // after it is true, so the loaded image remains shown.
        val imageloaderCurrentUrl = remember { mutableStateOf(false) }
        run {
            // In dark mode altUrl wins, and url is used only when altUrl is null. In light mode
            // altUrl is ignored even when url is null.
            val imageloaderstringCurrentUrl: String? = if (isDarkModeEnabled) {
                model.altUrl?: model.url
            } else {
                model.url
            }

            val imageRequest = coil.request.ImageRequest.Builder(LocalContext.current).apply {
                data(imageloaderstringCurrentUrl)
                transitionFactory(coil.transition.CrossfadeTransition.Factory(100))
            }.build()

            val imageAltText = model.contentDescription

            coil.compose.AsyncImage(
                model = imageRequest,
                contentDescription = imageAltText,
                imageLoader = LocalDiComponent.current.getNamedInstance(coil.ImageLoader::class.java, null),
                modifier = modifier.then(modifierFactory.createModifier(
                        modifiers = model.properties,
                        conditionalTransitionModifier = model.transition,
                        breakpointIndex = breakpointIndex,
                        isPressed = isPressed,
                        isDarkModeEnabled = isDarkModeEnabled,
                        offerState = offerState,
                    )
                ),
                onSuccess = { imageloaderCurrentUrl.value = true }
            )
        }
    }
}
