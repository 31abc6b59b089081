/*
 * Observes sliding-tip view states and ignores null ones. A finished update slides the panel away
 * and finishes the activity. A failed update shows a themed alert whose title and message fall
 * back to localized strings.
 */
package com.drabevia.android.taximagic.view.activity

import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.util.SlideAnimations
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog
import com.drabevia.android.taximagic.view.state.SlidingTipsViewState
import logging.Logger2

class SlidingTipsStateHandler(private val activity: SlidingBounceTipActivity) : (SlidingTipsViewState?) -> Unit {

    override fun invoke(state: SlidingTipsViewState?) {
        state?.let {
            Logger2.logDebug("SlidingBounceTipActivity", "handleViewState ${it.javaClass.simpleName}")
            when (it) {
                is SlidingTipsViewState.TipsUpdateFinished -> {
                    SlideAnimations.hideAndFinish(
                        activity.binding.rlSlidingView,
                        activity
                    )
                }
                is SlidingTipsViewState.TipsUpdateFailed -> {
                    var message = it.message
                    val tipTooLateMessage = "tip too late"
                    // The check is case-sensitive. For example, "Error: tip too late for ride"
                    // becomes the localized too-late message, but "Tip Too Late" passes through
                    // unchanged.
                    if (message == null || message.contains(tipTooLateMessage)) {
                        message = activity.getString(R.string.tip_too_late_message)
                    }
                    val title = it.title
                        ?: activity.getString(R.string.failed_to_change_tip)

                    ThemedAlertDialog.ThemedAlertDialogBuilder(
                        context = activity
                    ).apply {
                        setTitle(title)
                        // The message is rendered as HTML, so server text with tags is formatted,
                        // not shown raw.
                        setMessageHtml(message)
                        // The OK button gets a SlidingBounceTipInitializer bound to this activity
                        // as its listener.
                        setNegativeButtonRes(R.string.ok, SlidingBounceTipInitializer(activity))
                        show()
                    }
                }
            }
        }
    }
}
