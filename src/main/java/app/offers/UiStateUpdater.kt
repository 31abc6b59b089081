/*
 * Returns a copy of the UI state whose offer custom state is replaced with a snapshot of the
 * owner's current custom state.
 */
package app.offers

import kotlinx.collections.immutable.toPersistentMap

internal class UiStateUpdater(
    private val owner: LayoutViewModel,
) : (LayoutUiState) -> LayoutUiState {
    override fun invoke(currentUiState: LayoutUiState): LayoutUiState {
        // All other offer fields stay as they are.
        return currentUiState.withOfferUiState(
            currentUiState.offerUiState.copy(customState = owner.customState.toPersistentMap()),
        )
    }
}
