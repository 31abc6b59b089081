/*
 * Chooses the dark or light UiCustomization from a Success result, based on the activity's
 * night-mode bits, and applies it. It then passes the stored challenge response to the fragment
 * and the view model while holding the fragment's stateMutex. A null response is reported as a
 * WrongRequestError, and so is any exception other than cancellation.
 */
package com.garsatia.feature.presentation

import android.content.res.Configuration
import com.garsatia.core.transaction.challenge.ChallengeManagerContract
import com.garsatia.core.transaction.errors.ErrorsToRequestor
import com.garsatia.core.transaction.errors.RuntimeErrorEventImpl
import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage
import com.garsatia.threeDS2.main.common.utils.Result
import com.garsatia.threeDS2.main.common.utils.Success
import com.garsatia.threeDS2.main.common.utils.idlingresources.EspressoIdlingResource
import com.ul.emvco3ds.sdk.spec.UiCustomization
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Applies the UI customization result matching the current night mode,
 * then handles the challenge response.
 *
 * @see invoke
 */
class UiCustomizationConsumer(
    private val fragment: NativeUIFragment,
    private val message: ChallengeResponseMessage?,
    private val scope: CoroutineScope,
) {
    /* Consume the UiCustomization result */
    suspend operator fun invoke(result: Result<LinkedHashMap<String, UiCustomization>>) {
        try {
            if (result is Success) {
                fragment.logger.d(NativeUIFragment.TAG, "UiCustomization consumed")
                // Check the current UI Mode and assign the appropriate theme
                val nightModeFlags =
                    fragment.requireActivity().resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK)
                // Masking uiMode keeps only the night bits. Only UI_MODE_NIGHT_YES selects the
                // dark entry, so both NIGHT_NO and NIGHT_UNDEFINED fall back to the light entry.
                fragment.uiCustomization = if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
                    // If the key is missing, the map lookup returns null, and that null is stored
                    // and passed on to applyUiCustomization.
                    result.data["dark ui customisation"]
                } else {
                    result.data["light ui customisation"]
                }
                fragment.applyUiCustomization(fragment.uiCustomization)
                // Tells Espresso tests the customization work has finished. This runs only on
                // Success, so a failed result leaves that idling resource count unchanged.
                EspressoIdlingResource.decrement("customizationIdlingResourceFragment")
            } else {
                // A failed result skips the theme change but still goes on to handle the response
                // below.
                fragment.logger.d(
                    NativeUIFragment.TAG,
                    "There was an error deriving the UiCustomization object. Keeping the current configuration."
                )
            }

            // Holding the lock means the selection update, dispatch and list derivation for this
            // message cannot interleave with any other block that holds the same mutex.
            fragment.stateMutex.withLock {
                message?.apply {
                    fragment.logger.d(
                        NativeUIFragment.TAG,
                        "Handle Challenge Response uiType = $acsUiType"
                    )
                    fragment.updateSelections(challengeSelectInfo, acsUiType)
                    fragment.dispatchChallengeResponse(this)
                    fragment.challengeViewModel.deriveExpandableList(
                        expandInfoText,
                        expandInfoLabel,
                        whyInfoLabel,
                        whyInfoText
                    )
                } ?: fragment.handleRuntimeError(
                    ChallengeManagerContract.ChallengeFlowEvents.RuntimeError(
                        runtimeErrorEvent = RuntimeErrorEventImpl(
                            ErrorsToRequestor.WrongRequestError.errorCode,
                            ErrorsToRequestor.WrongRequestError.errorMessage
                        )
                    )
                )
            }
        } catch (exception: CancellationException) {
            // Cancellation is rethrown so it keeps propagating and is not reported as a UI error
            // by the generic handler below.
            throw exception
        } catch (exception: Exception) {
            // Cancelling the context cancels the scope's Job and any coroutines running under it,
            // before the error is logged and reported.
            scope.coroutineContext.cancel()
            fragment.logger.e(
                NativeUIFragment.TAG,
                "Error occurred while customising the UI",
                exception
            )

            // The same WrongRequestError code and message are used for a null response, so the two
            // failures look the same to whoever receives them.
            fragment.handleRuntimeError(
                ChallengeManagerContract.ChallengeFlowEvents.RuntimeError(
                    runtimeErrorEvent = RuntimeErrorEventImpl(
                        ErrorsToRequestor.WrongRequestError.errorCode,
                        ErrorsToRequestor.WrongRequestError.errorMessage
                    )
                )
            )
        }
    }
}
