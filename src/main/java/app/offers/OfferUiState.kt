/*
 * Immutable snapshot of offer paging state: current, target and last offer indexes, the viewable
 * item count, and string-keyed maps of copy, breakpoints and custom states.
 */
package app.offers

import kotlinx.collections.immutable.ImmutableMap

data class OfferUiState(
    val currentOfferIndex: Int,
    val lastOfferIndex: Int,
    val viewableItems: Int,
    val targetOfferIndex: Int,
    val creativeCopy: ImmutableMap<String, String>,
    val breakpoints: ImmutableMap<String, Int>,
    val customState: ImmutableMap<String, Int>,
    val offerCustomStates: ImmutableMap<String, ImmutableMap<String, Int>>
)
