package com.garsatia.feature.presentation

import android.content.Context
import com.garsatia.core.transaction.challenge.ChallengeParameters

/**
 * Updates the UI when the uiType is `Oob`.
 *
 * @see invoke
 */
class OobAdjuster(private val fragment: NativeUIFragment) {
    /**
     * Updates the UI when the uiType is `Oob`.
     */
    operator fun invoke(context: Context, params: ChallengeParameters?) {
        fragment.bindOobModeUiTypeAdjustments(context, params)
    }
}
