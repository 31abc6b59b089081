/*
 * Sends a free-text message to the driver of a ride and reports the outcome both on the event bus
 * and to analytics. fetch passes the session user id, the value under "userPasswordKey" in
 * encrypted preferences, the message and ride id from input data, and a new Any() as the last
 * argument. Success posts an empty MessageSentEvent and logs a success event; failure posts the
 * code and message and logs the message as an error.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.util.AnalyticsLogger
import events.MessageSentEvent
import retrofit2.Response

/**
 * An implementation of the [RCJob.RCJob] class responsible for posting a
 * message to the driver of the active ride.
 */
class MessageDriverJob(context: Context, workerParams: WorkerParameters) :
  RCJob(context, workerParams) {

  override fun fetch(): Response<Void?> {
    val userId = AppDependencies.userSession().userId()
    return AppDependencies.messagingService()
      .sendMessageToDriver(
        userId,
        AppDependencies.encryptedPreferences().getString("userPasswordKey", ""),
        inputData.getString(EXTRA_MESSAGE),
        inputData.getInt("rideId", 0), Any()
      ).execute()
  }

  override fun onSuccess(responseObject: Any) {
    eventBus().post(MessageSentEvent())
    AnalyticsLogger
      .logEvent("activeRides", "driverInstructions", "success")
  }

  override fun onError(errorCode: Int, errorMessage: String) {
    eventBus().post(MessageSentEvent(errorCode, errorMessage))
    AnalyticsLogger
      .logError("activeRides", "driverInstructions", errorMessage)
  }

  companion object {
    const val EXTRA_MESSAGE = "message"
  }

}
