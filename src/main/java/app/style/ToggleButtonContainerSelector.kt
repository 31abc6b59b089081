/*
 * Per-state transform for ToggleButtonContainerMapper that returns the trigger style's container,
 * or null when it sets none.
 */
package app.style

import network.model.Container
import network.model.ToggleButtonStateTriggerStyle

internal object ToggleButtonContainerSelector : (ToggleButtonStateTriggerStyle) -> Container? {
    override fun invoke(style: ToggleButtonStateTriggerStyle): Container? = style.container
}
