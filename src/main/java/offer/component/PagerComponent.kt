/*
 * Renders a pager control that moves the offer view by one page, where a page is viewableItems
 * offers wide. The current and last page numbers are derived from offerState and cached with
 * remember. The action lambda passed to renderOffer compares the two numbers and sends
 * UiEvent.LayoutVariantNavigated forward or backward, depending on the model's scroll direction.
 * It sends nothing when there is no page left in that direction.
 */
package offer.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.creative.ComponentModel
import app.creative.ScrollDirection
import app.offer.ui.ComponentRenderer
import app.offer.ui.ModelRenderRegistry
import app.offers.OfferUiState
import app.offers.UiEvent
import com.raltetia.roktux.component.ModifierFactory
import kotlin.math.ceil

class PagerComponent(
    private val factory: ModelRenderRegistry,
    private val modifierFactory: ModifierFactory
) : ComponentRenderer<ComponentModel.PagerComponentModel> {
    @Composable
    override fun render(
        model: ComponentModel.PagerComponentModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (UiEvent) -> Unit
    ) {

        // Pages are counted in steps of the number of viewable items
        val currentPage = remember(
            key1 = offerState.currentOfferIndex,
            key2 = offerState.viewableItems
        ) {
            // Rounds up, so index 3 with 2 viewable items gives ceil(1.5) = 2. The value is
            // recomputed only when currentOfferIndex or viewableItems changes.
            ceil(
                offerState.currentOfferIndex.toDouble() /
                    offerState.viewableItems.toDouble()
            )
                .toInt()
        }

        val lastPage = remember(
            key1 = offerState.lastOfferIndex,
            key2 = offerState.viewableItems
        ) {
            // The last index is rounded the same way, so lastOfferIndex 5 with 2 viewable items
            // gives page ceil(2.5) = 3.
            ceil(
                offerState.lastOfferIndex.toDouble() / offerState.viewableItems.toDouble()
            )
                .toInt()
        }
        renderOffer(
            model = model,
            factory = factory,
            modifierFactory = modifierFactory,
            modifier = modifier,
            offerState = offerState,
            isDarkModeEnabled = isDarkModeEnabled,
            breakpointIndex = breakpointIndex,
            onEventSent = onEventSent
        ) {
            if (model.scrollDirection == ScrollDirection.Forward) {
                // Moves forward only when a later page exists: with current page 2 and last page
                // 3, the target is 3 + 2 = 5.
                if (currentPage < lastPage) {
                    onEventSent(
                        UiEvent.LayoutVariantNavigated(
                            targetOffer = offerState.currentOfferIndex + offerState.viewableItems
                        )
                    )
                }
            } else {
                // Any direction other than Forward takes this branch. On page 0 nothing is sent;
                // otherwise the target is currentOfferIndex minus viewableItems, for example 3 - 2
                // = 1.
                if (currentPage > 0) {
                    onEventSent(
                        UiEvent.LayoutVariantNavigated(
                            targetOffer = offerState.currentOfferIndex - offerState.viewableItems
                        )
                    )
                }
            }
        }
    }
}
