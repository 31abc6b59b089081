/*
 * State reducer that stores a viewable item count in both the view model and the offer state.
 */
package app.offers

class SetViewableItems(private val viewableItems: Int, private val viewModel: LayoutViewModel) :
    (LayoutUiState) -> LayoutUiState {
    override fun invoke(currentUiState: LayoutUiState): LayoutUiState {
        // Written to the view model before the state copy is returned, so both hold the same
        // count.
        viewModel.viewableItems.set(viewableItems)
        return currentUiState.withOfferUiState(
            currentUiState.offerUiState.copy(
                viewableItems = viewableItems
            )
        )
    }
}
