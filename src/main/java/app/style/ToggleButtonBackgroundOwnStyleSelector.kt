/*
 * Composes mapStyle with ToggleButtonBackgroundExtractor to pull a block's toggle-button
 * background.
 */
package app.style

internal object ToggleButtonBackgroundOwnStyleSelector : (network.model.BasicStateStylingBlock) -> Any? by(
        { ownStyle : network.model.BasicStateStylingBlock -> ownStyle.mapStyle(ToggleButtonBackgroundExtractor) }
)
