/*
 * State reducer that sets only the target offer index when it is in range; an out-of-range index
 * leaves the state unchanged and, if the settings flag noMoreOffers, logs the event and queues a
 * close effect.
 */
package app.offers

class ClampOfferIndex(
    private val index: Int,
    private val viewModel: LayoutViewModel
) : (LayoutUiState) -> LayoutUiState {
    override fun invoke(currentUiState: LayoutUiState): LayoutUiState {
        // The range is inclusive, so with lastOfferIndex 4, index 4 is accepted and 5 is not.
        return if (index in 0..currentUiState.offerUiState.lastOfferIndex) {
            viewModel.updateState(index, 2)
            currentUiState.withOfferUiState(
                currentUiState.offerUiState.copy(
                    targetOfferIndex = index
                )
            )
        } else {
            if (viewModel.pluginModel.settings.noMoreOffers) {
                viewModel.apply {
                    updateState(0, 1)
                    logEvent("NO_MORE_OFFERS_TO_SHOW")
                    setEffect(
                        NoMoreOffersEffectFactory(
                            viewModel = this
                        )
                    )
                }
            }
            currentUiState
        }
    }
}
