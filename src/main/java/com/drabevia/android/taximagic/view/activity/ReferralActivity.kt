/*
 * Shows the referral screen. It starts on a progress bar, then uses a cross-fade to reveal either
 * the referral content or an empty-state layout, depending on the state the view model publishes.
 * onCreate registers the state observer and the click listeners. Each ProfileLoaded state fills
 * the texts and the QR area and builds a plain-text share intent, which shareReferralLink launches
 * later. The fade in progress is kept in animatorSet so the next state change can end it first,
 * and leaving by up or back always reports RESULT_OK.
 */
package com.drabevia.android.taximagic.view.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ReferralActivityBinding
import com.drabevia.android.taximagic.databinding.ToolbarWhiteBinding
import com.drabevia.android.taximagic.view.state.ReferralViewState
import com.drabevia.android.taximagic.view.state.ReferralViewState.ProfileLoaded
import com.drabevia.android.taximagic.view.state.ReferralViewState.ProfileLoadingFailed
import com.drabevia.android.taximagic.view.viewmodel.ReferralViewModel
import logging.Logger2

class ReferralActivity : TaxiMagicBaseFragmentActivity<ReferralActivityBinding>() {

    /**
     * Activity-scoped view model; its stateLiveData drives every change of visible content on this
     * screen.
     */
    private val viewModel: ReferralViewModel by viewModels()
    /**
     * Stays null until the first ProfileLoaded state, and each later ProfileLoaded replaces it
     * with one built from the newest texts.
     */
    private var shareIntent: Intent? = null
    /**
     * Most recent fade started by switchContentView, kept so the next switch can end it before
     * starting its own.
     */
    private var animatorSet: AnimatorSet? = null

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observe state
        viewModel.stateLiveData.observe(
            this,
            ReferralObserver { handleViewState(it) },
        )

        // Setup toolbar
        val toolbar = ToolbarWhiteBinding.bind(requireBinding().root).toolbar
        setupToolbar(toolbar, isUpManual = true, changeTitle = true)
        applyWindowInsets()

        // Initial loading layout: only the progress bar is visible until a state arrives, matching
        // the progress-bar source that switchContentView assumes after a load result.
        requireBinding().apply {
            emptyStateLayout.visibility = View.GONE
            referralLayout.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
        }
        requireBinding().apply {
            ivLinkCopy.setOnClickListener(ReferralShareClickListener(this@ReferralActivity, this))
        }
        requireBinding().apply {
            tvShareReferralLink.setOnClickListener(
                ReferralLinkShareClickListener(
                    this@ReferralActivity,
                    this,
                ),
            )
        }
        requireBinding().apply { btnShare.setOnClickListener(ReferralBackClickListener(this@ReferralActivity)) }
    }

    /**
     * The toolbar home item takes the same path as the back button, so it also finishes with
     * RESULT_OK.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Does not call the superclass; it sets RESULT_OK and finishes, so the caller gets the same
     * result however the screen is left.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        finish()
    }
    // endregion

    // region Helpers
    private fun handleViewState(refferalViewState: ReferralViewState?) {
        // Null states are ignored. ProfileLoadingFailed fades to the empty state, and
        // ProfileLoaded fills every view and shareIntent before fading the content in.
        requireBinding().apply {
            refferalViewState?.let {
                Logger2.d(TAG, "handleViewState ${refferalViewState::class.java.simpleName}")

                when (refferalViewState) {
                    is ProfileLoadingFailed -> switchContentView(false, true)
                    is ProfileLoaded -> {
                        requireBinding().apply {
                            // Without a QR image, the QR view and tvOr are hidden and the guide
                            // shows the link-only text; with an image, all three are shown with
                            // the full guide text.
                            if (refferalViewState.qrCodeDrawable == null) {
                                with(ivReferralQrCode) { this.visibility = View.GONE }
                                with(tvReferralGuide) { this.visibility = View.VISIBLE }
                                with(tvOr) { this.visibility = View.GONE }
                                with(tvReferralGuide) { this.text = getString(R.string.referral_share_link_guide) }
                            } else {
                                with(ivReferralQrCode) { this.visibility = View.VISIBLE }
                                with(tvOr) { this.visibility = View.VISIBLE }
                                with(tvReferralGuide) { this.visibility = View.VISIBLE }
                                with(tvReferralGuide) { this.text = getString(R.string.referral_full_guide) }
                                with(ivReferralQrCode) { this.setImageDrawable(refferalViewState.qrCodeDrawable) }
                            }
                        }

                        with(refferalViewState) {
                            // "%.0f" rounds to a whole number with no decimals, e.g. 9.99 becomes
                            // "10" and 12.5 becomes "13".
                            val fReferralValue = "%.0f".format(referralValue)
                            val fRewardValue = "%.0f".format(rewardValue)

                            // Both templates receive the same two arguments in the same order:
                            // referral value first, then reward value.
                            val titleText = getString(R.string.referral_title).format(fReferralValue, fRewardValue)
                            val subtitleText = getString(R.string.referral_subtitle).format(fReferralValue, fRewardValue)

                            run {
                                // A null referral URL shows as an empty field.
                                tvShareReferralLink.text =
                                    refferalViewState.referralUrl
                                        ?: ""

                                tvReferralTitle.text = titleText
                                tvReferralSubtitle.text = subtitleText

                                // The code and a space are prefixed only when the code is
                                // non-empty. Code "AB12" with URL "u" gives "AB12 u"; a null or
                                // empty code gives just "u".
                                val companyUrl = "${referralCode.takeUnless { it.isNullOrEmpty() }?.let { "$it " } ?: ""}$referralUrl"

                                // The share text gets companyUrl and the rounded reward value, not
                                // the referral value.
                                val textToSend = getString(R.string.referral_text_to_send).format(companyUrl, fRewardValue)

                                shareIntent =
                                    Intent(Intent.ACTION_SEND).apply {
                                        type = CONTENT_TYPE
                                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                        putExtra(Intent.EXTRA_TEXT, textToSend)
                                    }
                            }
                        }
                        // Runs only after the texts and shareIntent are set, so the fade reveals a
                        // filled layout.
                        switchContentView(true, false)
                    }
                }
            }
        }
    }

    /**
     * Failure takes priority over success when choosing targetView, and with neither flag set the
     * target is the progress bar. sourceView is the progress bar after any load result, otherwise
     * whichever content layout is visible. The target becomes visible when the fade starts, and
     * the source goes away when it ends.
     */
    private fun switchContentView(
        isLoadingSucceeded: Boolean,
        isLoadingFailed: Boolean,
    ) {
        with(requireBinding()) {
            // end() jumps the running fade to its final state and fires its end listener, so its
            // source view is hidden before the new fade begins.
            animatorSet?.let {
                if (it.isRunning) {
                    it.end()
                }
            }
            val targetView =
                if (isLoadingFailed) {
                    requireBinding().emptyStateLayout
                } else if (isLoadingSucceeded) {
                    requireBinding().referralLayout
                } else {
                    requireBinding().progressBar
                }

            val sourceView =
                if (isLoadingSucceeded || isLoadingFailed) {
                    requireBinding().progressBar
                } else {
                    if (requireBinding().referralLayout.visibility == View.VISIBLE) {
                        requireBinding().referralLayout
                    } else {
                        requireBinding().emptyStateLayout
                    }
                }

            // The alpha fades act on progressBar (1 to 0) and referralLayout (0 to 1), played
            // together over 500 ms.
            val fadeOutProgress = ObjectAnimator.ofFloat(progressBar, View.ALPHA, 1.0f, 0.0f)
            val fadeInNewContent = ObjectAnimator.ofFloat(referralLayout, View.ALPHA, 0.0f, 1.0f)
            val animatorSet =
                AnimatorSet().apply {
                    playTogether(fadeInNewContent, fadeOutProgress)
                    duration = 500L
                }
            animatorSet.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                        // Shown at the start so the view is on screen while its alpha rises.
                        targetView.visibility = View.VISIBLE
                    }
                },
            )
            animatorSet.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Hidden once the fade finishes, including when a later switch ends it
                        // early.
                        sourceView.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                },
            )
            // Stored before start so a following switchContentView call can find and end this
            // fade.
            this@ReferralActivity.animatorSet = animatorSet
            animatorSet.start()
        }
    }

    /**
     * Calls metricsRecorder first, then puts the text on the clipboard labelled with the app name
     * and confirms with a short toast.
     */
    fun copyToClipboard(copyString: String) {
        metricsRecorder.onReferralLinkCopied()

        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(
            ClipData.newPlainText(
                getString(R.string.app_name),
                copyString,
            ),
        )
        Toast.makeText(this, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
    }

    // Records the share and opens the system share sheet once the referral text is ready
    fun shareReferralLink() {
        metricsRecorder.onReferralLinkShared()
        // Before any ProfileLoaded state, shareIntent is null and no activity starts, though
        // metricsRecorder has already been called.
        shareIntent?.let { startActivity(it) }
    }
    // endregion

    private companion object {
        const val CONTENT_TYPE = "text/plain"
        const val TAG = "ReferralActivity"
        const val ANIMATION_DURATION = 500L
    }
}
