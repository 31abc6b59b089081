package com.garsatia.feature.presentation

import android.content.Context
import com.garsatia.core.transaction.challenge.ChallengeParameters

/**
 * Updates the UI when the uiType is `SingleSelection`.
 *
 * @see invoke
 */
class SingleSelectionAdjuster(
    private val fragment: NativeUIFragment,
) {
    /**
     * Updates the UI when the uiType is `SingleSelection`.
     */
    operator fun invoke(context: Context, params: ChallengeParameters?) {
        // All adjustment is done by the fragment; a null params is passed on unchanged.
        fragment.bindSingleSelectionModeUiTypeAdjustments(context, params)
    }
}
