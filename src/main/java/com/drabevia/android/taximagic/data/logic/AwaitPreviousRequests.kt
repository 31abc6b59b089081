package com.drabevia.android.taximagic.data.logic

import com.drabevia.android.taximagic.util.DialogState
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import logging.Logger2

/**
 * Waits until the loader's current job has finished, then resumes [continuation] with an empty state.
 */
class AwaitPreviousRequests(
  private val appDataLoader: AppDataLoader,
  private val continuation: Continuation<DialogState>,
) {

  /**
   * Joins the loader's job, if there is one, before delivering the result.
   */
  suspend operator fun invoke() {
    Logger2.d("AppDataLoader", "Wait for previous requests to finish and deliver results")
    // With no loader job this resumes immediately; otherwise it waits for the job to complete,
    // whatever its outcome, since the result delivered is always Empty.
    appDataLoader.loadingJob?.join()
    Logger2.d("AppDataLoader", "Previous request finished, deliver results")
    continuation.resume(DialogState.Empty())
  }
}
