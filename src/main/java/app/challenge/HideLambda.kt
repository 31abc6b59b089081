/*
 * Calls onHide only when the captured mode is Hide and ignores the style argument.
 */
package app.challenge

import geometry.DefaultOwnStyle

internal class HideLambda (
    private val mode: AnimationState,
    private val onHide: () -> Unit
) : Function1<DefaultOwnStyle, Unit> {

    override fun invoke(style: DefaultOwnStyle) {
        if (mode == AnimationState.Hide) onHide()
    }
}
