/*
 * Runs the checks a booking must pass before the user picks a ride time, and reports each outcome
 * through the supplied callback. execute() validates the payment method first, and only a valid
 * one continues into checkEligibility(). That step applies the NYC advanced booking gate and then,
 * for subsidy users paying with a corporate method, maps the awaited subsidy state to a result.
 * Other cases go straight to ride time selection.
 */
package com.drabevia.android.taximagic.booking.usecase

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.booking.usecase.steps.PaymentStepResult
import com.drabevia.android.taximagic.booking.usecase.steps.PaymentValidationResult
import com.drabevia.android.taximagic.booking.usecase.steps.PaymentValidator
import com.drabevia.android.taximagic.booking.usecase.steps.SubsidyCheckUseCase
import com.drabevia.android.taximagic.data.logic.FeatureLogic
import com.drabevia.android.taximagic.data.logic.NycGeofence
import com.drabevia.android.taximagic.location.CurbLocationManager
import com.drabevia.android.taximagic.repository.BookingRepository
import com.drabevia.android.taximagic.repository.ConfigRepository
import bookingresult.BookingResult
import bookingcallback.BookingCallback

/**
 * Orchestrates the eligibility and payment validation pipeline
 * before a booking can begin.
 */
class BookingEligibilityUseCase(
    private val callback: BookingCallback
) {

    /**
     * Resolved from AppDependencies on first use rather than at construction.
     */
    private val bookingRepository by lazy { AppDependencies.bookingRepository }
    private val configRepository by lazy { AppDependencies.configRepository }
    private val locationManager by lazy { AppDependencies.locationManager }

    suspend fun checkEligibility() {
        // The pickup location takes precedence, and the device's own location is used only when no
        // pickup is set.
        val cur = bookingRepository.pickupLocation?.getLatLng()
            ?: locationManager.getLatLng()

        if (NycGeofence.isNearNyc(cur) && !configRepository.isNycAdvancedBookingEnabled()) {
            val message = configRepository.getNycAdvancedBookingMessage()!!
            callback.onResult(BookingResult.NycDisabledResult(message))
            return
        }

        if (!FeatureLogic.isSubsidyUser()) {
            callback.onSelectRideTime()
            return
        }

        // A missing payment method counts as non-corporate and goes straight to ride time
        // selection.
        val corpPaymentMethod = bookingRepository.paymentMethod?.isCorporate() == true

        if (!corpPaymentMethod) {
            callback.onSelectRideTime()
            return
        }

        val subsidyResult = SubsidyCheckUseCase().awaitSubsidyState()
        // Failed, NoChargeRequired and Skipped end the flow with a result, and only
        // RequiresPaymentMethod lets the user continue to pick a ride time.
        when (subsidyResult) {
            is PaymentStepResult.Failed -> {
                callback.onResult(BookingResult.SubsidyErrorResult(subsidyResult.errorMessage))
            }
            is PaymentStepResult.NoChargeRequired -> {
                callback.onResult(BookingResult.NoPersonalPaymentResult())
            }
            is PaymentStepResult.Skipped -> {
                callback.onResult(BookingResult.ZeroBalanceResult())
            }
            is PaymentStepResult.RequiresPaymentMethod -> {
                callback.onSelectRideTime()
            }
        }
    }

    suspend fun execute() {
        // Cash, card and missing-method failures each end the flow with a result before any
        // location or subsidy check runs.
        val validationResult = PaymentValidator().validatePayment()
        when (validationResult) {
            is PaymentValidationResult.CashNotAvailable -> {
                callback.onResult(BookingResult.CashNotAllowedResult())
            }
            is PaymentValidationResult.CardNotAvailable -> {
                callback.onResult(BookingResult.CreditNotAllowedResult())
            }
            is PaymentValidationResult.NoPaymentMethod -> {
                callback.onResult(BookingResult.NoPaymentResult())
            }
            is PaymentValidationResult.Valid -> {
                checkEligibility()
            }
        }
    }
}
