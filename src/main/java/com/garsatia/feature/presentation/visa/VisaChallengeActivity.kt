/*
 * Specializes the challenge screen by showing VisaChallengeFragment in the fragment container,
 * narrowing and re-margining the challenge content after the base setup, and reporting a runtime
 * failure when no challenge response or parameters arrive. runChallenge works on the background
 * dispatcher and hands only the constraint application to the UI thread. startChallengeJob runs on
 * the main dispatcher and suspends until both awaited values are available.
 */
package com.garsatia.feature.presentation.visa

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import androidx.lifecycle.lifecycleScope
import com.garsatia.core.transaction.challenge.ChallengeOutcome
import com.garsatia.core.transaction.challenge.ChallengeParameters
import com.garsatia.core.transaction.errors.SdkError
import com.garsatia.core.transaction.errors.SdkRuntimeErrorEvent
import com.garsatia.feature.presentation.ChallengeActivity
import com.garsatia.threeDS2.main.common.utils.ConstraintSetUtils
import com.garsatia.threeds2service.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Challenge screen for Visa cards with its own content constraints. */
class VisaChallengeActivity : ChallengeActivity() {

    /**
     * replace drops any fragment already in the container, and allowing reordering lets the
     * manager optimize the operations in this commit.
     */
    override fun showChallengeFragment(tag: String, args: Bundle?) = supportFragmentManager.commit {
        setReorderingAllowed(true)
        replace<VisaChallengeFragment>(R.id.fragment_container_view, args = args, tag = tag)
    }

    /**
     * super.runChallenge also runs on the background dispatcher and completes before the
     * constraints are cloned.
     */
    override suspend fun runChallenge() = withContext(dispatchers.background) {
        super.runChallenge()
        binding.challengeContent.let { content ->
            // The constraint set is built off the UI thread and only applied on it.
            val constraintSet = ConstraintSet().also { set ->
                set.clone(content.flContainer)
                val horizontalMargin20 =
                    resources.getDimension(R.dimen.garsatia_dimen_margin_20).toInt()
                val verticalMargin32 =
                    resources.getDimension(R.dimen.garsatia_dimen_margin_32).toInt()
                // This reads the same dimension as verticalMargin32, so the header and action
                // receive equal values in this position.
                val bottomMargin32 =
                    resources.getDimension(R.dimen.garsatia_dimen_margin_32).toInt()
                // getDimension returns pixels as a Float and toInt truncates them, so 167.9
                // becomes 167.
                val contentWidth = resources.getDimension(R.dimen.garsatia_dimen_margin_56).toInt()
                set.constrainWidth(content.flContainer.id, contentWidth)
                ConstraintSetUtils.setMargins(
                    set,
                    content.tvwMainHeader.id,
                    horizontalMargin20,
                    horizontalMargin20,
                    verticalMargin32,
                )
                ConstraintSetUtils.setMargins(
                    set,
                    content.bvwAction.id,
                    horizontalMargin20,
                    horizontalMargin20,
                    bottomMargin32
                )
            }
            // When called from a non-UI thread the block is posted, so the constraints may be
            // applied after runChallenge has returned.
            runOnUiThread {
                constraintSet.applyTo(content.flContainer)
            }
        }
    }

    override fun startChallengeJob() = lifecycleScope.launch(dispatchers.main) {
        val cres = awaitChallengeResponse()
        // The parameters are awaited only after the response arrives, and both must be non-null to
        // continue.
        val challengeParameters = awaitChallengeParameters()
        if (cres == null || challengeParameters == null) {
            logger.error(TAG, "No cres received, need to terminate challenge")
            val error = SdkError.NoChallengeResponse
            // A missing response and missing parameters produce the same RuntimeError outcome,
            // carrying the NoChallengeResponse code and message.
            challengeResultListener.onResult(
                ChallengeOutcome.Failure.RuntimeError(
                    SdkRuntimeErrorEvent(error.code, error.message)
                )
            )
            return@launch
        }

        showChallenge(cres, challengeParameters as ChallengeParameters)
    }

    companion object {
        var TAG: String = VisaChallengeActivity::class.java.canonicalName
            ?: "VisaChallengeActivity"
    }
}
