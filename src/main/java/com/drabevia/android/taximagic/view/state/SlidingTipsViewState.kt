/*
 * Outcomes of a tips update: finished, or failed with optional title and message.
 */
package com.drabevia.android.taximagic.view.state

sealed class SlidingTipsViewState {
    class TipsUpdateFinished : SlidingTipsViewState()
    class TipsUpdateFailed(val title: String?, val message: String?) : SlidingTipsViewState()
}
