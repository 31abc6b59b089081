/*
 * Builds a close effect whose handler reports this layout as closed.
 */
package app.offers

internal class DismissActionFactory(
    private val owner: LayoutViewModel,
) : () -> UiEffect {
    override fun invoke(): UiEffect {
        return UiEffect.OnCloseEffect(PluginDismissHandler(owner))
    }
}
