/*
 * Close action that sends a layout-completed event carrying the view model's plugin id.
 */
package app.offers

import app.event.UiEvent

class PluginIdDispatcher(private val viewModel: LayoutViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onEvent(UiEvent.LayoutCompleted(viewModel.pluginId))
    }
}
