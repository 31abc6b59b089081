/*
 * Selects the dimension of a toggle-button state-trigger style and returns it untyped as an Any?
 * value.
 */
package app.style

import network.model.ToggleButtonStateTriggerStyle

internal object ToggleButtonStateTriggerDimensionExtractor : Function1<ToggleButtonStateTriggerStyle, Any?> {

    override fun invoke(
        p1: ToggleButtonStateTriggerStyle,
    ): Any? = p1.dimension
}
