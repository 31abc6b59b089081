package com.garsatia.feature.presentation

import android.content.Context
import com.garsatia.core.transaction.challenge.ChallengeParameters

/**
 * Updates the UI when the uiType is `MultiSelection`.
 *
 * @see invoke
 */
class MultiSelectionAdjuster(
    private val fragment: NativeUIFragment,
) {
    /**
     * Updates the UI when the uiType is `MultiSelection`.
     */
    operator fun invoke(context: Context, params: ChallengeParameters?) {
        // All adjustment is done by the fragment; a null params is passed on unchanged.
        fragment.bindMultiSelectionModeUiTypeAdjustments(context, params)
    }
}
