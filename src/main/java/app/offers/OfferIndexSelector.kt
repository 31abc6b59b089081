/*
 * State reducer that moves to an in-range offer index, setting both current and target index in
 * the view model and the state; an out-of-range index returns the state unchanged and, if
 * noMoreOffers is set, logs and queues the close effect.
 */
package app.offers

class OfferIndexSelector(
    private val index: Int,
    private val viewModel: LayoutViewModel
) : (LayoutUiState) -> LayoutUiState {
    override fun invoke(currentUiState: LayoutUiState): LayoutUiState {
        return if (index in 0..currentUiState.offerUiState.lastOfferIndex) {
            viewModel.run {
                // The view model's offerIndex is written first, and the value read back from it
                // feeds the notification and both state fields.
                offerIndex = index
                updateState(
                    index, 2
                )
                notifyIndexChanged(offerIndex)
                currentUiState.withOfferUiState(
                    currentUiState.offerUiState.copy(
                        currentOfferIndex = offerIndex,
                        targetOfferIndex = offerIndex
                    )
                )
            }
        } else {
            if (viewModel.pluginModel.settings.noMoreOffers) {
                viewModel.apply {
                    updateState(0, 1)
                    logEvent("NO_MORE_OFFERS_TO_SHOW")
                    setEffect(NoMoreOffersEffectFactory(this))
                }
            }
            currentUiState
        }
    }
}
