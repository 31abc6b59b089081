/*
 * Serializable model holding per-state styling blocks for a progress indicator and its indicator
 * colors.
 */
package network.model

import kotlinx.serialization.Serializable

/**
 * Input may omit activeIndicator and seenIndicator, which then decode to null, but own and
 * indicator must be present.
 */
@Serializable
data class ProgressIndicatorElements(
    val own: List<BasicStateStylingBlock<ProgressIndicatorStyles>>,
    val indicator: List<BasicStateStylingBlock<ColorStyle>>,
    val activeIndicator: List<BasicStateStylingBlock<ColorStyle>>? = null,
    val seenIndicator: List<BasicStateStylingBlock<ColorStyle>>? = null,
)
