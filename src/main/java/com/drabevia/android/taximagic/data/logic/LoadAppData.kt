/*
 * Loads the profile first, then starts the other loads concurrently in the given scope and reports
 * the outcome through the continuation. Service types load without being awaited, and the Pubnub
 * connection runs alongside the other requests but is awaited only once they all succeed. The
 * continuation is resumed once, with either an error message or an empty state.
 */
package com.drabevia.android.taximagic.data.logic

import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.util.DialogState
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * Loads common app data like current ride summary, service types, current subsidy,
 * then resumes [continuation] with the resulting state.
 */
class LoadAppData(
  private val continuation: Continuation<DialogState>,
  private val appDataLoader: AppDataLoader,
) {

  suspend operator fun invoke(scope: CoroutineScope) {
    val profileRequest = scope.async { appDataLoader.userDataRepository.loadProfile() }
    // Nothing else starts until the profile request completes.
    profileRequest.await()

    // Not awaited, so its outcome never affects the delivered state.
    scope.launch { appDataLoader.loadServiceTypes() }
    val pubnubJob = scope.async { coroutineScope { PubnubConnectJob(appDataLoader)(this) } }

    // Re-awaiting the completed profile deferred puts its result into the error check; results
    // that are not RequestResult are ignored.
    val results = listOf(
      profileRequest,
      scope.async { appDataLoader.configRepository.loadConfigs() },
      scope.async { appDataLoader.rideSummaryRepository.loadActiveRideSummary() },
      scope.async { appDataLoader.rideSummaryRepository.loadUpcomingRideSummary() },
      scope.async { FeatureLogic.loadSubsidyFeature() },
      scope.async { appDataLoader.userDataRepository.loadQrCode() },
    ).awaitAll()
    // The first request result that is not a success is delivered as a message
    results.filterIsInstance<RequestResult<*>>().firstOrNull { it !is RequestResult.Success }?.let { error ->
      continuation.resume(DialogState.Message2(error.title, error.message))
      // Returning skips the Pubnub wait and a second resume, which would throw.
      return
    }
    pubnubJob.await()

    Logger2.d("AppDataLoader", "Data loaded")
    continuation.resume(DialogState.Empty())
  }
}
