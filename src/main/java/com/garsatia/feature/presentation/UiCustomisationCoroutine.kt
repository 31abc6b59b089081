/*
 * Picks a UI customization variant for the device and applies it to the fragment. It then handles
 * the challenge response message just as handleChallengeResponse does. A failed result keeps the
 * current customization but still handles the message. Any exception is logged and turned into a
 * runtime error result, unless the scope was cancelled.
 */
package com.garsatia.feature.presentation

import android.content.res.Configuration
import challenge.ChallengeStatus
import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage
import com.ul.emvco3ds.sdk.spec.UiCustomization
import ls.ErrorInfo
import idling.CustomisationRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withLock
import support.DeviceInfo
import app.support.Result2
import app.support.Success

suspend fun ChallengeFragment.consumeUiCustomisation(
    result: Result2,
    message: ChallengeResponseMessage?,
    scope: CoroutineScope
) {
    // Applies the loaded UI customization before the challenge response is handled
    try {
        if (result is Success) {
            logger.debug(TAG, "UiCustomization consumed")
            // This cast is unchecked. A variant name missing from the map yields null, and that
            // null is passed to setUiCustomization.
            val customizations = result.value as LinkedHashMap<String, UiCustomization>
            val activity = requireActivity()
            // E-ink devices take the monochrome variant whatever the night mode. Otherwise,
            // masking uiMode with UI_MODE_NIGHT_MASK selects dark for UI_MODE_NIGHT_YES and light
            // for every other value.
            val uiCustomization = when (DeviceInfo.isEInkDevice(activity)) {
                true -> customizations["monochrome ui customisation"]
                false -> when (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_YES -> customizations["dark ui customisation"]
                    else -> customizations["light ui customisation"]
                }
            }
            setUiCustomization(uiCustomization)
            // Applies currentUiCustomization as read after setUiCustomization has run.
            setCustomization(currentUiCustomization)
            // The idling resource is released only on success, so a failed result leaves it held.
            CustomisationRegistry.release("customizationIdlingResourceFragment")
        } else {
            logger.debug(
                TAG,
                "There was an error deriving the UiCustomization object. Keeping the current configuration."
            )
        }
        mutex.withLock {
            if (message != null) {
                logger.debug(
                    TAG,
                    "Handle Challenge Response uiType = ${message.acsUiType}"
                )
                setChallengeInfo(message.challengeSelectInfo, message.acsUiType)
                setMessageVersion(message.messageVersion)
                showChallengeResponse(message)
                viewModel.updateInfo(
                    message.messageVersion,
                    message.expandInfoText,
                    message.expandInfoLabel,
                    message.whyInfoLabel,
                    message.whyInfoText
                )
            } else {
                postResult(
                    ChallengeStatus.ChallengeResult.RuntimeErrorResult(ErrorInfo("100", "Wrong Request"))
                )
            }
        }
    } catch (ce: Exception) {
        // If the scope was cancelled, ensureActive rethrows, so a cancellation is not reported as
        // a challenge error.
        scope.coroutineContext.ensureActive()
        logger.error(TAG, "Error occurred while customising the UI", ce)
        postResult(
            ChallengeStatus.ChallengeResult.RuntimeErrorResult(ErrorInfo("100", "Wrong Request"))
        )
    }
}
