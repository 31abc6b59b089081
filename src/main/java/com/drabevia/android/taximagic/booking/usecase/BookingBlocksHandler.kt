/*
 * Fetches the account's booking blocks and turns the outcome into one booking error or event sent
 * through the use case's callback. A failed fetch reports the request's own title and message, and
 * a non-empty block list is scanned for billing or phone verification blocks. An empty or null
 * list falls back to fetching a PayPal client token, but only when PayPal is the selected method
 * and no device data is held yet. The title and message passed to the constructor serve as the
 * generic error for the remaining cases.
 */
package com.drabevia.android.taximagic.booking.usecase

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.GetPaypalTokenUseCase
import bookingevents.BookingError
import bookingevents.BookingEvents
import kotlinx.coroutines.launch

/**
 * Handles booking blocks (billing, phone verification)
 * and PayPal-specific booking error handling.
 */
class BookingBlocksHandler(
    private val useCase: BookingUseCase,
    private val bookingErrorTitle: String?,
    private val bookingErrorMessage: String?
) {

    /**
     * The PayPal branch launches on the use case's scope, so handle() can return before that
     * branch's callback fires.
     */
    suspend fun handle() {
        val blocksResult = AppDependencies.networkApi.fetchBookingBlocks()

        if (blocksResult is RequestResult.Success) {
            val blocks = blocksResult.data
            // A null data object and a null or empty list both go to the else branch below.
            if (!blocks?.blocks.isNullOrEmpty()) {
                val bookings = blocks?.blocks!!

                // The first billing or phone verification block in list order decides the outcome
                for (block in bookings) {
                    // Billing blocks are the only ones recorded in metrics. For example, the list
                    // [phone_verification, billing] stops at the phone verification block and
                    // tracks nothing.
                    if (block.blockTypeName == "billing") {
                        useCase.metricsRecorder.trackBillingBlock()
                        useCase.callback.onBookingError(BookingError.BillingBlockEvent(block))
                        return
                    }
                    if (block.blockTypeName == "phone_verification") {
                        useCase.callback.onBookingError(BookingError.PhoneVerificationEvent())
                        return
                    }
                }

                useCase.callback.onBookingError(BookingError.ErrorEvent(bookingErrorTitle, bookingErrorMessage))
            } else {
                val isPayPal = useCase.bookingRepository.paymentMethod?.type == "paypal"

                if (isPayPal && AppDependencies.paymentsRepository.payPalDeviceData == null) {
                    useCase.scope.launch {
                        val paypalResult = GetPaypalTokenUseCase().fetchPayPalClientToken()

                        if (paypalResult.data != null) {
                            useCase.callback.onBookingEvent(BookingEvents.PaypalDataReady(paypalResult.data!!))
                        } else {
                            useCase.callback.onBookingError(BookingError.ErrorEvent(
                                paypalResult.title,
                                UseCaseHelper.getStringResource(TaxiMagicApplication, R.string.error_paypal_client_token)
                            ))
                        }
                    }
                } else {
                    useCase.callback.onBookingError(BookingError.ErrorEvent(bookingErrorTitle, bookingErrorMessage))
                }
            }
        } else {
            useCase.callback.onBookingError(BookingError.ErrorEvent(
                blocksResult.title,
                blocksResult.message
            ))
        }
    }
}
