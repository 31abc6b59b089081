/*
 * Turns one ad placement into a stream of AdState values. The outer invoke checks that the ad
 * manager is started, requests an ad, and sends a BehaviorState. It then starts a fetch job in the
 * view's lifecycle scope and attaches a player listener that reports ready and impression states.
 * The fetch job, the listener and the click/impression callbacks all send into the same
 * ProducerScope and share the view's mutable fields. Each new invocation cancels the previous
 * fetch job before replacing it. When the flow closes, awaitClose undoes the listener, the job and
 * the callbacks.
 */
package com.quarera.ad

import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.Player
import com.quarera.ad.AdState.BehaviorState
import com.quarera.ad.AdState.ClickState
import com.quarera.ad.AdState.ImpressionState
import com.quarera.ad.AdState.LoadingState
import com.quarera.ad.AdState.ReadyState
import com.quarera.ad.AdState.ErrorState
import com.quarera.ad.CurbAdView.AspectRatio
import com.quarera.ad.CurbAdView.Companion.matchParentLayout
import com.quarera.ad.CurbAdView.Companion.showAdError
import com.quarera.ad.CurbAdView.Companion.validateAspectRatio
import com.quarera.ad.data.AdEvent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Body of the ad loading flow of a [CurbAdView].
 * It requests the ad, loads it into the view and sends the resulting [AdState]s
 * until the flow is closed.
 */
class CurbAdLoadCoroutine(
    private val view: CurbAdView,
    private val placementId: String,
    private val aspectRatio: AspectRatio?,
) {
    /**
     * Suspends until the collector closes or cancels the flow. If the manager is not started, it
     * closes the channel with an IllegalStateException and returns.
     */
    suspend operator fun invoke(scope: ProducerScope<AdState>) {
        if (!view.requireAdManager().isStarted()) {
            scope.close(IllegalStateException("Please, setup the Curb Ad library first"))
            return
        }

        val adManagerAdResponse =
            view.requireAdManager().requestAd(
                placementId = placementId,
                eventMetadata = view.eventMetadataCallback?.getMetadata(placementId)
            )

        val dispose = BehaviorState(adManagerAdResponse)

        // trySend never suspends, so if the channel is full or already closed this state is
        // dropped rather than delivered.
        scope.trySend(dispose)

        // Cancel pending coroutine in favor of newly requested one
        view.mediaCallback?.cancel(null)

        // Without a lifecycle owner, mediaCallback becomes null and no fetch runs, so the flow
        // only carries BehaviorState and whatever the player listener sends.
        view.mediaCallback =
            view.findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
                // Schedule routine execution in lifecycle-tied scope
                // The returned Job is cancelled automatically once container is destroyed
                lifecycleOwner.lifecycleScope.launch {
                    // The fetch job sends into this flow's producer scope. Its own coroutine is
                    // passed as the scope whose isActive decides whether a fetched ad is still
                    // shown.
                    CurbAdFetchCoroutine(
                        view = view,
                        placementId = placementId,
                        aspectRatio = aspectRatio,
                        state = scope,
                    )(this)
                }
            }

        val lifecyclePlayerListener =
            object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // This fires on every transition to STATE_READY, so a ReadyState may follow
                    // the one the fetch job already sent for the same ad.
                    if (playbackState == Player.STATE_READY) {
                        scope.trySend(ReadyState(sponsoredBy = view.adUiData?.ad?.sponsoredBy))
                    }
                }

                override fun onRenderedFirstFrame() {
                    view.playerView.matchParentLayout()
                    // The fetch job resets placementId to null, so only the first rendered frame
                    // after a fetch sets it and reports an impression. For example, a second frame
                    // sees a non-null placementId and reports nothing more.
                    if (view.placementId == null) {
                        view.placementId = view.adUiData?.ad?.placementId
                        view.reportEvent(AdEvent.IMPRESSION)
                        scope.trySend(ImpressionState)
                    }
                }
            }
        view.player.addListener(lifecyclePlayerListener)
        // Runs once when the flow closes. It detaches the listener and cancels the fetch so
        // neither sends into a closed channel, and it clears the callbacks installed by the fetch.
        val cleanCallback = {
            view.player.removeListener(lifecyclePlayerListener)
            view.mediaCallback?.cancel(null)
            view.onImpressionCallback = null
            view.onClickCallback = null
        }
        scope.awaitClose(cleanCallback)
    }

    private class CurbAdFetchCoroutine(
        private val view: CurbAdView,
        private val placementId: String,
        private val aspectRatio: AspectRatio?,
        private val state: ProducerScope<AdState>,
    ) {
        /**
         * Order matters: reset impression tracking, report loading, hide and stop the previous ad,
         * then fetch, validate and show. Any non-cancellation exception from these steps ends in
         * the error branch.
         */
        suspend operator fun invoke(scope: CoroutineScope) {
            try {
                // Re-arms the one-time impression report in the player listener for the ad about
                // to load.
                view.placementId = null
                // Update preferred ad view aspect ratio
                aspectRatio?.let {
                    view.aspectRatio = it
                    view.requestLayout()
                }
                // Report loading and hide the previous ad
                state.trySend(LoadingState)
                view.imageView.isVisible = false
                view.playerView.isVisible = false
                view.imageView.setImageDrawable(null)
                view.player.stop()
                // Fetch ad and validate its correctness
                view.adUiData = null
                val currentAdUiData = view.requireAdManager().fetchAds(placementId = placementId)
                view.validateAspectRatio(currentAdUiData)
                // Display ad if the coroutine is still active
                if (scope.isActive) {
                    view.showAd(currentAdUiData)
                    state.trySend(
                        ReadyState(sponsoredBy = currentAdUiData.ad.sponsoredBy),
                    )
                    // Installed only after the ad is shown; the outer cleanCallback sets both back
                    // to null when the flow closes.
                    view.onImpressionCallback = CurbAdImpressionCallback(view, state)
                    view.onClickCallback = CurbAdClickCallback(view, state)
                }
            } catch (ex: CancellationException) {
                // Silently cancel
            } catch (ex: Exception) {
                // Failures are shown in the view and sent as an error state; the flow stays open.
                view.showAdError(placementId, ex)
                // The error is sent as a state rather than closing the channel, so the collector
                // keeps receiving later states.
                state.trySend(ErrorState(exception = ex))
            }
        }
        private class CurbAdImpressionCallback(
            private val view: CurbAdView,
            private val state: ProducerScope<AdState>,
        ) : () -> Unit {

            override fun invoke() {
                // requireLogger may yield null, in which case nothing is logged but the state is
                // still sent.
                view.requireLogger()?.log("CurbAdView sent AdEventData Impression event")
                state.trySend(ImpressionState)
            }
        }

        private class CurbAdClickCallback(
            private val view: CurbAdView,
            private val state: ProducerScope<AdState>,
        ) : () -> Unit {

            override fun invoke() {
                // Sends ClickState every time it is invoked; nothing here limits it to one click.
                view.requireLogger()?.log("CurbAdView sent AdEventData Click event")
                state.trySend(ClickState)
            }
        }
    }
}
