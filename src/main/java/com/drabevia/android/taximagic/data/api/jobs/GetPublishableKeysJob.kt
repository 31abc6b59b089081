/*
 * Fetches publishable keys and saves the PubNub subscribe key to preferences through
 * PubnubSettings; nothing is posted on the event bus.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.json.PublishableKeys
import util.PubnubSettings
import retrofit2.Response

class GetPublishableKeysJob(context: Context, workerParams: WorkerParameters) :
  CSJob(context, workerParams) {
  override fun fetch(): Response<PublishableKeys> {
    return AppDependencies.pubnubService.getPublishableKeys().execute()
  }

  override fun onSuccess(responseObject: Any) {
    val publishableKeys = responseObject as PublishableKeys
    // The !! throws if the response has no pubnub section.
    PubnubSettings.setSubscribeKeyPref(AppDependencies.preferences(), publishableKeys.pubnub!!.subscribeKey)
  }

  /**
   * Failures are dropped, and nothing is written to preferences.
   */
  override fun onError(errorCode: Int, errorMessage: String) {
  }
}
