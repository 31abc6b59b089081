/*
 * When invoked, sends the owner a completion event carrying its current plugin id.
 */
package app.offers

import app.event.UiEvent

internal class PluginCancelHandler(
    private val owner: LayoutViewModel,
) : () -> Unit {
    override fun invoke() {
        owner.onUiEvent(UiEvent.LayoutCompleted(layoutId = owner.pluginId))
    }
}
