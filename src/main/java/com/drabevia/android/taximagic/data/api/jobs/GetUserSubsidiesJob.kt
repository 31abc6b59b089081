/*
 * Fetches the user's subsidies and posts them in a UserSubsidiesEvent; on failure the event
 * instead carries a booking-allowed flag, code and message.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.UserSubsidy
import com.drabevia.android.taximagic.data.model.network.error.ClientServiceError
import events.UserSubsidiesEvent
import retrofit2.Response

/**
 * An implementation of the [CSJob.CSJob] class responsible for defining
 * an API call to obtain all user subsidies.
 */
class GetUserSubsidiesJob(context: Context, workerParams: WorkerParameters) :
  CSJob(context, workerParams) {

  /**
   * Starts true; only onClientError sets it to false.
   */
  private var bookingAllowed = true

  override fun fetch(): Response<UserSubsidy?> {
    return AppDependencies.splitFareService.getUserSubsidies().execute()
  }

  override fun onSuccess(responseObject: Any) {
    val userSubsidy = responseObject as UserSubsidy
    eventBus().post(UserSubsidiesEvent(userSubsidy))
  }

  override fun onError(errorCode: Int, errorMessage: String) {
    // Posts whatever value the flag holds when this runs.
    eventBus().post(UserSubsidiesEvent(bookingAllowed, errorCode, errorMessage))
  }

  /**
   * After the base handling, a first error with code UNABLE_TO_VALIDATE_SUBSIDIES marks booking as
   * not allowed and replaces the error message with the description from technicalDetails, which
   * throws via !! if absent.
   */
  override fun onClientError(firstCsError: ClientServiceError) {
    super.onClientError(firstCsError)
    if ("UNABLE_TO_VALIDATE_SUBSIDIES" == firstCsError.code) {
      bookingAllowed = false
      setErrorMessage(
        firstCsError
          .technicalDetails!!.description
      )
    }
  }
}
