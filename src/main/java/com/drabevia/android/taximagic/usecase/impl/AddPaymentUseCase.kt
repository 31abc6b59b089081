/*
 * Adds a payment method through the network API. acquireJwtAndProceed fetches a JWT and passes it
 * to the subclass's submitWithToken; addPayment registers a PaymentToken, reloads the stored
 * methods and may select the new one for booking. Failures are logged under TAG and returned
 * through toServerError.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.AddPaymentResult
import com.drabevia.android.taximagic.data.model.network.PaymentToken
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.network.TaxiApiService
import com.drabevia.android.taximagic.repository.BookingRepository
import com.drabevia.android.taximagic.repository.PaymentMethodsRepository
import logging.Logger2
import app.taxi.TaxiMagicCallbacks

abstract class AddPaymentUseCase(
  private val selectAddedPayment: Boolean,
  private val isRegistration: Boolean,
  private val isFromBooking: Boolean,
) {

  companion object {
    private const val TAG = "AddPaymentUseCase"
  }

  /**
   * A success must carry a non-null body and token, or !! throws.
   */
  open suspend fun acquireJwtAndProceed() = AppDependencies.networkApi.fetchJwtToken().let { jwtResult ->
    if (jwtResult is RequestResult.Success) {
      val token = jwtResult.data!!.token!!
      submitWithToken(token)
    } else {
      Logger2.d(TAG, "getJWTToken onError: ${jwtResult.message}")
      jwtResult.toServerError()
    }
  }

  /**
   * Resolved from AppDependencies on first use.
   */
  protected val networkApi: TaxiApiService by lazy { AppDependencies.networkApi }
  private val bookingRepository: BookingRepository by lazy { AppDependencies.bookingRepository }
  protected val metricsRecorder: TaxiMagicCallbacks by lazy { AppDependencies.metricsRecorder }
  protected val paymentsRepository: PaymentMethodsRepository by lazy { AppDependencies.paymentsRepository }

  suspend fun addPayment(paymentToken: PaymentToken) = networkApi.addPaymentToken(
    paymentToken
  ).let { addResult ->
    if (addResult is RequestResult.Success && addResult.data != null) {
      val addedMethod = addResult.data!!
      // Reloaded before the lookup so the new id can be found; if it is still missing, no metric
      // or selection happens, yet PaymentAdded is returned.
      paymentsRepository.loadPayments()
      val paymentMethod = paymentsRepository
        .paymentMethods
        .find { it.id == addedMethod.id }
      if (paymentMethod != null) {
        metricsRecorder.onPaymentMethodAdded(
          paymentMethod.brandType.name,
          isRegistration,
          isFromBooking,
        )
        // Replaces an existing choice only when selectAddedPayment is true; otherwise fills an
        // empty one.
        if (selectAddedPayment || bookingRepository.paymentMethod == null) {
          bookingRepository.paymentMethod = paymentMethod
        }
      }
      RequestResult.Success(
        AddPaymentResult.PaymentAdded(addedMethod.id)
      )
    } else {
      Logger2.d(TAG, "addPayment onError: ${addResult.message}")
      addResult.toServerError()
    }
  }

  /**
   * Receives the JWT from acquireJwtAndProceed; its result is returned unchanged.
   */
  abstract suspend fun submitWithToken(token: String): RequestResult<*>
}
