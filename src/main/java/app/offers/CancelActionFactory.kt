/*
 * Builds a close effect whose handler reports this layout as completed.
 */
package app.offers

internal class CancelActionFactory(
    private val owner: LayoutViewModel,
) : () -> UiEffect {
    override fun invoke(): UiEffect {
        return UiEffect.OnCloseEffect(PluginCancelHandler(owner))
    }
}
