package com.garsatia.feature.presentation

import com.garsatia.core.transaction.model.listitems.InfoHeader
import com.garsatia.threeDS2.main.common.utils.Extensions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Responsible for handling the information header UI.
 *
 * @see invoke
 */
class HeaderVisibilityUpdater(
    private val fragment: NativeUIFragment,
    private val scope: CoroutineScope,
) {
    /**
     * Responsible for handling the information header UI.
     *
     * Hides headers that cannot be expanded, stores the list and refreshes the UI.
     */
    suspend operator fun invoke(headers: ArrayList<InfoHeader>?) {
        // A null list skips the loop; informationList then becomes null and joinSelectedNames gets
        // an empty list.
        headers?.apply {
            // visibleIndex is half the list position, so positions 0 and 1 get 0, and positions 2
            // and 3 get 1. Headers with a null expanded flag are hidden instead.
            forEachIndexed { index, infoHeader ->
                infoHeader.expanded?.let { ifExpandable ->
                    infoHeader.visibleIndex = index / 2
                } ?: run {
                    infoHeader.visibility = false
                }
            }
        }

        fragment.informationList = headers
        // Runs only after informationList is assigned, so the restore sees the new headers.
        fragment.restoreUiState()
        fragment.joinSelectedNames(with(Extensions) { fragment.informationList.orEmpty() })
        // short pause before switching the dimmer to light
        delay(500L)
        // Emitted last, after the 500 ms pause.
        fragment.challengeViewModel.postDimming(ChallengeViewModel.Companion.DimmingState.Light)
    }
}
