/*
 * When invoked, sends the owner a closed event carrying its current plugin id.
 */
package app.offers

import app.event.UiEvent

internal class PluginDismissHandler(
    private val owner: LayoutViewModel,
) : () -> Unit {
    override fun invoke() {
        owner.onUiEvent(UiEvent.LayoutClosed(layoutId = owner.pluginId))
    }
}
