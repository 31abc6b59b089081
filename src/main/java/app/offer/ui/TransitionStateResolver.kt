package app.offer.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.creative.OfferPredicate
import app.creative.TransitionState
import app.offers.OfferUiState
import kotlinx.collections.immutable.ImmutableList

/**
 * Maps a component's predicates to a transition state for the current offer state.
 */
object TransitionStateResolver {

    /**
     * Determines whether a component is in transition state based on predicates
     *
     * @param predicates List of predicates to evaluate
     * @param index Component index in the offer
     * @param isVisible Whether the component is currently visible
     * @param offerState Current offer UI state
     * @return null if there are no predicates, otherwise Transition when the predicates match
     * and Normal when they don't
     */
    @Composable
    fun resolveTransitionState(
        predicates: ImmutableList<OfferPredicate>?,
        index: Int,
        isVisible: Boolean,
        offerState: OfferUiState,
    ): TransitionState? {
        // Null and empty predicate lists both yield null, not Normal.
        return if (predicates.isNullOrEmpty()) {
            // No predicates means no transition state
            null
        } else {
            // Evaluated again only when index, visibility or offer state change; predicates are
            // not a key, so a new list under the same keys reuses the earlier result.
            val isInTransition = remember(index, isVisible, offerState) {
                evaluatePredicates(
                    predicates = predicates,
                    index = index,
                    isActive = isVisible,
                    offerState = offerState
                )
            }
            // A match yields Transition; no match yields Normal.
            if(isInTransition) TransitionState.Transition else TransitionState.Normal
        }
    }
}
