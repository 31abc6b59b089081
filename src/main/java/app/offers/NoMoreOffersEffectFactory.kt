/*
 * Builds a close effect whose close action reports the layout as completed through the same view
 * model.
 */
package app.offers

class NoMoreOffersEffectFactory(private val viewModel: LayoutViewModel) : () -> UiEffect {
    override fun invoke(): UiEffect {
        return UiEffect.OnCloseEffect(
            onClose = PluginIdDispatcher(
                viewModel = viewModel
            )
        )
    }
}
