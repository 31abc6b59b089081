package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import events.PaymentMethodEvent
import retrofit2.Response

/**
 * An implementation of the [CSJob.CSJob] class responsible for getting a payment method by specified id and
 * posting the result to the eventBus.
 */
class GetPaymentMethodByIdJob(context: Context, workerParams: WorkerParameters) :
  CSJob(context, workerParams) {

  override fun fetch(): Response<CSPaymentMethod?> {
    // A missing id input falls back to 0, and that value is still sent to the service.
    return AppDependencies.paymentService().getPaymentMethodById(inputData.getInt(EXTRA_PAYMENT_METHOD_ID, 0))
      .execute()
  }

  override fun onSuccess(responseObject: Any) {
    // Only a body of type CSPaymentMethod is expected here. Failures reach onError and post code
    // and message instead.
    val paymentMethod = responseObject as CSPaymentMethod
    eventBus().post(PaymentMethodEvent(paymentMethod))
  }

  override fun onError(errorCode: Int, errorMessage: String) {
    eventBus().post(PaymentMethodEvent(errorCode, errorMessage))
  }

  companion object {
    const val EXTRA_PAYMENT_METHOD_ID = "paymentMethodId"
  }

}
