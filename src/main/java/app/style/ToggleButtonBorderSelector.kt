/*
 * Per-state transform for ToggleButtonBorderMapper that returns the trigger style's border, or
 * null when it sets none.
 */
package app.style

import network.model.Border
import network.model.ToggleButtonStateTriggerStyle

internal object ToggleButtonBorderSelector : (ToggleButtonStateTriggerStyle) -> Border? {
    override fun invoke(style: ToggleButtonStateTriggerStyle): Border? = style.border
}
