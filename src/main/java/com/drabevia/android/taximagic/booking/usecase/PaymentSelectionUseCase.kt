/*
 * Decides, off the main thread, what the booking flow must do next with the selected payment
 * method, and reports the outcome through a PaymentCallback as an error, a required action or
 * readiness to pair. handleStep reads the payment method once and launches the work on an IO
 * coroutine scope. START runs the subsidy check and then routing, while METADATA_ADDED goes
 * straight to the final feature check. Routing sorts methods into cash, missing, corporate and
 * other. The final check may ask the network whether a dropoff is needed before it hides the
 * widget and signals readiness.
 */
package com.drabevia.android.taximagic.booking.usecase

import bookingcallback.PaymentCallback
import bookingevent.ActionRequiredEvent
import bookingevent.BookingCallbackEvent
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.booking.usecase.steps.NetworkAvailabilityChecker
import com.drabevia.android.taximagic.booking.usecase.steps.PaymentStepResult
import com.drabevia.android.taximagic.booking.usecase.steps.ServiceCheckResult
import com.drabevia.android.taximagic.booking.usecase.steps.SubsidyCheckUseCase
import com.drabevia.android.taximagic.data.logic.FeatureLogic
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.network.TaxiApiService
import com.drabevia.android.taximagic.repository.BookingRepository
import com.drabevia.android.taximagic.repository.StreethailRepository
import com.drabevia.android.taximagic.repository.UserDataRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PaymentSelectionUseCase(val callback: PaymentCallback) {
    /** Backing repository for current payment method. */
    private val bookingRepository: BookingRepository by lazy(AppDependencies::bookingRepository)

    /** API for checking corporate-ness of the current payment method. */
    private val networkApi: TaxiApiService by lazy(AppDependencies::networkApi)

    /** Backing repository for user data. */
    private val userDataRepository: UserDataRepository by lazy(AppDependencies::userDataRepository)

    private val streethailRepository: StreethailRepository by lazy(AppDependencies::streethailRepository)

    /** Scope on which to run I/O bound jobs. */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * The subsidy check runs only when the user is a subsidy user and the method is corporate. In
     * every other case, including a null method, the method is routed directly.
     */
    private suspend fun runSelectionFlow(paymentMethod: CSPaymentMethod?) {
        if (FeatureLogic.isSubsidyUser() && paymentMethod?.isCorporate() == true) {
            // NoChargeRequired and Skipped end the flow with subsidy errors, and Failed passes on
            // the result's error message. Only RequiresPaymentMethod continues to routing.
            when (val subsidyResult = SubsidyCheckUseCase().awaitSubsidyState()) {
                is PaymentStepResult.NoChargeRequired -> callback.onError(BookingCallbackEvent.SubsidyNoPersonalPayment())
                is PaymentStepResult.Skipped -> callback.onError(BookingCallbackEvent.SubsidyZeroBalance())
                is PaymentStepResult.RequiresPaymentMethod -> routePaymentMethod(paymentMethod)
                is PaymentStepResult.Failed -> callback.onError(BookingCallbackEvent.SubsidyError(subsidyResult.errorMessage))
            }
        } else {
            routePaymentMethod(paymentMethod)
        }
    }

    private suspend fun routePaymentMethod(paymentMethod: CSPaymentMethod?) {
        // Order matters here: the null-safe cash test comes first, and the null branch after it
        // smart-casts paymentMethod so the later branches can call isCorporate without a safe
        // call.
        when {
            paymentMethod?.isCash() == true -> callback.onError(BookingCallbackEvent.CashNotAllowed())
            paymentMethod == null -> callback.onError(BookingCallbackEvent.NoPaymentMethod())
            paymentMethod.isCorporate() -> {
                // For corporate methods, network availability decides the next step. Available
                // asks the caller for metadata, Unavailable goes straight to the final check with
                // shouldExecuteFlow false, and Unsupported is reported as an error.
                when (NetworkAvailabilityChecker().checkNetwork()) {
                    is ServiceCheckResult.Available -> callback.onActionRequired(ActionRequiredEvent.MetadataRequired())
                    is ServiceCheckResult.Unavailable -> checkCorporateFeature(
                        shouldExecuteFlow = false,
                        paymentMethod = paymentMethod
                    )
                    is ServiceCheckResult.Unsupported -> callback.onError(BookingCallbackEvent.MetadataError())
                }
            }
            else -> checkCorporateFeature(
                shouldExecuteFlow = false,
                paymentMethod = paymentMethod
            )
        }
    }

    /**
     * Responsible for the last step of the payment flow - for corporate payment methods it checks
     * whether the feature is enabled for the method before reporting the payment result.
     */
    private suspend fun checkCorporateFeature(shouldExecuteFlow: Boolean, paymentMethod: CSPaymentMethod) {
        // This is cleared on every path before the feature check, so no earlier dropoff location
        // stays set, whatever the outcome.
        streethailRepository.dropoffLocationToSet = null
        // shouldExecuteFlow is passed unchanged to onReadyToPair. It is true only when this is
        // reached from METADATA_ADDED, and false when reached from routing.
        if (paymentMethod.isCorporate()) {
            // Non-success results fall to the else branch. With a JWT token the flow proceeds as
            // if the feature were off; without one, no callback is made at all.
            when (val featureResult = networkApi.checkStreethailDropoff(paymentMethod.id)) {
                is RequestResult.Success<*> ->
                    if (featureResult.data?.enabled == true) {
                        callback.onActionRequired(ActionRequiredEvent.DropoffRequired())
                    } else {
                        AppDependencies.roktController.hideWidget()
                        callback.onReadyToPair(shouldExecuteFlow)
                    }
                else -> if (userDataRepository.hasJwtToken()) {
                    AppDependencies.roktController.hideWidget()
                    callback.onReadyToPair(shouldExecuteFlow)
                }
            }
        } else {
            AppDependencies.roktController.hideWidget()
            callback.onReadyToPair(shouldExecuteFlow)
        }
    }

    /** Handles navigation through steps of the payment verification on this usecase. */
    fun handleStep(lastStep: PaymentStep) {
        // The payment method is read on the calling thread before launching, so the coroutine
        // works on that snapshot even if the repository changes afterwards.
        val selectedPayment = bookingRepository.paymentMethod
        // Because this runs on Dispatchers.IO, every callback method is invoked on a background
        // thread.
        scope.launch {
            when (lastStep) {
                PaymentStep.START -> runSelectionFlow(selectedPayment)
                // A null payment after metadata is reported as NoPaymentMethod and is not routed
                // again.
                PaymentStep.METADATA_ADDED -> if (selectedPayment == null) {
                    callback.onError(BookingCallbackEvent.NoPaymentMethod())
                } else {
                    checkCorporateFeature(
                        shouldExecuteFlow = true,
                        paymentMethod = selectedPayment
                    )
                }
            }
        }
    }

    /**
     * START begins the full flow. METADATA_ADDED resumes at the final feature check and skips the
     * subsidy and network checks.
     */
    enum class PaymentStep { START, METADATA_ADDED }
}
