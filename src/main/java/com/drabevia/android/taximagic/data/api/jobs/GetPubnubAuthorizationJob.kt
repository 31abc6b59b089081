/*
 * Requests PubNub authorization and saves the first returned channel as the private channel
 * preference through PubnubSettings; no event is posted in either case.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.json.PubnubAuthorization
import util.PubnubSettings
import retrofit2.Response

class GetPubnubAuthorizationJob(context: Context, workerParams: WorkerParameters) :
  CSJob(context, workerParams) {

  override fun fetch(): Response<PubnubAuthorization> {
    return AppDependencies.pubnubService.getPubnubAuthorization().execute()
  }

  override fun onSuccess(responseObject: Any) {
    val pubnubAuthorization = responseObject as PubnubAuthorization
    // Only channels[0] is stored; an empty channel collection throws on indexing, and a missing
    // pubnub section throws from the !!.
    PubnubSettings.setPrivateChannelPref(
      AppDependencies.preferences(),
      pubnubAuthorization.pubnub!!.channels[0] as String
    )
  }

  /**
   * Errors are ignored and leave the stored channel unchanged.
   */
  override fun onError(errorCode: Int, errorMessage: String) {
  }
}
