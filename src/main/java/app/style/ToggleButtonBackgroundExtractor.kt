/*
 * Reads the background field from a toggle button state-trigger style.
 */
package app.style

internal object ToggleButtonBackgroundExtractor : (network.model.ToggleButtonStateTriggerStyle) -> Any? by(
        { style: network.model.ToggleButtonStateTriggerStyle -> style.`background` }
)
