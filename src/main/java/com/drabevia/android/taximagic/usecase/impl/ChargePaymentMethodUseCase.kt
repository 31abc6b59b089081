/*
 * Makes a payment method the default, either for the personal or the business profile. A business
 * payment with no existing profile is only stored in the business-profile repository and reported
 * as success, with no network call. Otherwise the server call's result is returned as is, and
 * local repositories change only when that call succeeds.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.network.RequestResult

class ChargePaymentMethodUseCase(private val payment: CSPaymentMethod, private val businessProfile: Boolean) {

    private val businessProfileRepository = AppDependencies.businessProfileRepository
    private val paymentsRepository by lazy { AppDependencies.paymentsRepository }

    suspend fun savePayment() : RequestResult<Void> {
        //without an existing business profile, only keep the payment locally
        if (businessProfile && !businessProfileRepository.hasProfile()) {
            businessProfileRepository.setBusinessPayment(businessPayment = payment)
            return RequestResult.Success()
        }

        val type = if (businessProfile) businessProfileRepository.profileType else null
        val result = AppDependencies.networkApi.setDefaultPaymentMethod(payment.id, type?.value)
        if (result is RequestResult.Success) {
            if (businessProfile) {
                paymentsRepository.setDefaultBusinessPayment(payment, type!!)
            } else {

                val corpPayment =
                    if (payment.isCorporate()) payment.label?:payment.getTypeForNewRelic()  else payment.brandType.name
                AppDependencies.metricsRecorder.onPaymentTypeChanged(corpPayment)
                paymentsRepository.setDefaultPersonalPayment(payment)
                AppDependencies.bookingRepository.paymentMethod = payment
            }
        }
        return result
    }
}
