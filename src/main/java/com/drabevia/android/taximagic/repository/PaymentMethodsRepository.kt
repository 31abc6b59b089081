/*
 * Keeps an in-memory list of payment methods with a load state, and picks which method to offer
 * for a personal or business ride. The init block waits for the service types to finish loading,
 * then either starts a load through reloadPaymentsIfNeeded or asks the booking repository to
 * recheck payment availability. loadPayments only moves the state through IN_PROGRESS to FINISHED
 * or FAILED and sets errorMessage; within this class the list is filled only by setPaymentMethods.
 * The default-setting methods change flags on the list items and pass the business default to the
 * business profile repository.
 */
package com.drabevia.android.taximagic.repository

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.LogUtils
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.data.logic.FeatureLogic
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.common.util.AccountType
import com.drabevia.android.taximagic.usecase.impl.GetPaymentsUseCase
import com.drabevia.android.taximagic.util.LoadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger2

class PaymentMethodsRepository {

    private val TAG = "PaymentMethodsRepository"

    private val businessProfileRepository by lazy { com.drabevia.android.taximagic.AppDependencies.businessProfileRepository }
    private val userSubsidyRepository by lazy { com.drabevia.android.taximagic.AppDependencies.userSubsidyRepository }
    val bookingRepository by lazy { com.drabevia.android.taximagic.AppDependencies.bookingRepository }
    val serviceTypesRepository by lazy { com.drabevia.android.taximagic.AppDependencies.serviceTypesRepository }

    /**
     * Starts as null and becomes IDLE once the first init coroutine runs; reloadPaymentsIfNeeded
     * treats null like any other non-FINISHED state and starts a load.
     */
    val loadingStateFlow = MutableStateFlow<LoadState?>(null)
    private val paymentMethodList = ArrayList<CSPaymentMethod>()

    /**
     * Returns the backing list itself as a read-only view, so later clears and refills are visible
     * through a reference a caller already holds.
     */
    val paymentMethods: List<CSPaymentMethod>
        get() = paymentMethodList

    var errorMessage: String? = null
        private set

    var payPalDeviceData: String? = null

    init {
        CoroutineScope(Dispatchers.Main).launch {

            loadingStateFlow.emit(LoadState.IDLE)
            // The collector stays active for every later emission, so each time service types
            // reach FINISHED this check runs again.
            serviceTypesRepository.serviceTypesLoadingState.collect { serviceTypesResult ->
                if (serviceTypesResult == LoadState.FINISHED) {
                    // A load starts only if nothing is loaded and no load is running or done; for
                    // example, state FINISHED with three methods goes to the availability check
                    // instead.
                    if ((loadingStateFlow.value == LoadState.IDLE
                                || loadingStateFlow.value == LoadState.FAILED)
                        && paymentMethodList.isEmpty()
                    ) {
                        reloadPaymentsIfNeeded(false)
                    } else {
                        bookingRepository.checkPaymentMethodsAvailability(
                        )
                    }
                }
            }
        }
        CoroutineScope(Dispatchers.Main).launch {
            if (FeatureLogic.isSubsidyUser()) {
                userSubsidyRepository.loadingStateLiveData.observeForever { userSubsidyState ->
                }
            }
        }
    }

    fun clearPayments() {
        Logger2.debug(TAG, "clear")
        payPalDeviceData = null
        // The IDLE state is emitted from a separate IO coroutine, so the emit has no set order
        // relative to the clearing lines that follow it.
        CoroutineScope(Dispatchers.IO).launch {
            loadingStateFlow.emit(LoadState.IDLE)
        }
        paymentMethodList.clear()
        errorMessage = null
    }

    suspend fun loadPayments() {
        errorMessage = null
        // Set synchronously before the request, so a reloadPaymentsIfNeeded call made during the
        // request sees IN_PROGRESS and returns false.
        loadingStateFlow.value = LoadState.IN_PROGRESS

        when (val requestResult = GetPaymentsUseCase().getPayments()) {
            is RequestResult.Success -> {
                errorMessage = null
                loadingStateFlow.emit(LoadState.FINISHED)
            }

            else -> {
                loadingStateFlow.emit(LoadState.FAILED)
                errorMessage = requestResult.message
                LogUtils.logError(
                    "Failed to load payments: ",
                    requestResult.message,
                    TAG
                )
            }
        }
    }

    /**
     * If the first personal default is also corporate, the result falls back to the first
     * non-corporate method. For example, with [A corporate and personal default, B personal] the
     * result is B; the result is null if there is no such method.
     */
    fun getDefaultPaymentMethod(): CSPaymentMethod? {
        var result =
            paymentMethodList.firstOrNull { it.isDefaultPersonal() }

        if (result != null && result.isCorporate()) {
            result = paymentMethodList.firstOrNull {
                !it.isCorporate()
            }
        }

        return result
    }

    fun findPaymentMethodById(id: Int): CSPaymentMethod? {
        return paymentMethodList.firstOrNull { it.id == id }
    }

    fun getPaymentForBusinessRide(selectDefault: Boolean): CSPaymentMethod? {
        if (paymentMethodList.isEmpty()) {
            return null
        }// no payments

        // The booking's current method counts only while the business profile is selected; with
        // selectDefault set, or with nothing selected, the first business default is used instead.
        val selectedPayment = if (bookingRepository.isBusinessProfileSelected)
            bookingRepository.paymentMethod
        else
            null

        return if (selectDefault || selectedPayment == null)
            paymentMethodList.firstOrNull { it.isDefaultBusiness() }
        else
            selectedPayment
    }

    fun getPaymentForPersonalRide(selectDefault: Boolean): CSPaymentMethod? {
        val selectedPayment = if (bookingRepository.isBusinessProfileSelected)
            null
        else
            bookingRepository.paymentMethod

        val cashAvailable = serviceTypesRepository.isCashAvailable()

        // With no loaded methods, only cash can be returned: either cash is already selected, or
        // nothing is selected and the per-user cash_ride_taken preference is true, in both cases
        // only if cash is available.
        if (paymentMethodList.isEmpty()) {
            return if (selectedPayment != null
                && selectedPayment.isCash()
                && cashAvailable
            ) {
                Logger2.debug(TAG, "getPaymentForPersonalRide Cash")
                selectedPayment
            } else if (selectedPayment == null
                && cashAvailable
                && AppDependencies.prefs.getBoolean(
                    "cash_ride_taken" + AppDependencies.userDataRepository.id,
                    false
                )
            ) {
                Logger2.debug(
                    TAG,
                    "getPaymentForPersonalRide nothing selected, cashRideTaken & cashAvailable"
                )
                CSPaymentMethod.Cash(TaxiMagicApplication.application)
            } else {
                null
            }
        }

        var result = if (selectDefault)
            paymentMethodList.firstOrNull { it.isDefaultPersonal() }
        else
            selectedPayment

        // Falls back to the first method available for the personal profile id, whether or not a
        // default or selection existed.
        if (result == null) {
            result =
                paymentMethodList.firstOrNull { it.availableForProfile(bookingRepository.personalProfileId) }
        }

        val creditAvailable = serviceTypesRepository.isCreditAvailable()
        Logger2.debug(
            TAG,
            "getPaymentForPersonalRide creditAvailable: $creditAvailable, cashAvailable: $cashAvailable, selectDefault: $selectDefault, selectedPayment: $selectedPayment"
        )

        // Cash overrides any card result when credit is unavailable. For example, with
        // creditAvailable false, cashAvailable true and a card as the result, a new Cash method is
        // returned.
        return if (!creditAvailable && cashAvailable) {
            CSPaymentMethod.Cash(TaxiMagicApplication.application)
        } else {
            result
        }
    }

    /**
     * Returns true only when a load was launched. IN_PROGRESS gives false; FINISHED without force
     * gives false after an availability recheck if the booking has no method; any other state, or
     * forceReload, launches loadPayments on IO.
     */
    fun reloadPaymentsIfNeeded(forceReload: Boolean): Boolean {
        val isLoading = loadingStateFlow.value == LoadState.IN_PROGRESS

        Logger2.info(
            TAG,
            "loadPayments state: ${loadingStateFlow.value}, forceReload = $forceReload, isLoading = $isLoading"
        )
        if (loadingStateFlow.value == LoadState.IN_PROGRESS)
            return false

        return if (loadingStateFlow.value != LoadState.FINISHED || forceReload) {
            CoroutineScope(Dispatchers.IO).launch {
                loadPayments()
            }
            true
        } else {
            if (bookingRepository.paymentMethod == null)
                bookingRepository.checkPaymentMethodsAvailability()
            false
        }
    }

    /**
     * Replaces the whole list, and null simply empties it. When no business default exists, the
     * business profile repository keeps its previous payment.
     */
    fun setPaymentMethods(payments: List<CSPaymentMethod>?) {
        paymentMethodList.clear()
        if (payments != null) {
            paymentMethodList.addAll(payments)
        }
        val dpm = paymentMethodList.firstOrNull { it.isDefaultBusiness() }
        if (dpm != null) {
            businessProfileRepository.setBusinessPayment(dpm)
        }
    }

    /**
     * Unsets only the first business-default entry, but always clears the business profile's
     * payment, even when no default was found.
     */
    fun clearDefaultBusinessPayment() {
        val defaultPayment = paymentMethodList.firstOrNull { it.isDefaultBusiness() }
        if (defaultPayment != null) {
            defaultPayment.unsetDefaultBusiness()
        }
        businessProfileRepository.setBusinessPayment(null)
    }

    /**
     * Does nothing while the list is empty. The old default is cleared first, so the flag moves
     * rather than being duplicated; the argument is flagged even if it is not in the list.
     */
    fun setDefaultBusinessPayment(paymentMethod: CSPaymentMethod, profileType: AccountType) {
        if (paymentMethodList.isEmpty()) {
            return
        }
        clearDefaultBusinessPayment()
        paymentMethod.addDefaultType(profileType)
        businessProfileRepository.setBusinessPayment(paymentMethod)
    }

    /**
     * Moves the personal-default flag the same way, without telling the business profile
     * repository.
     */
    fun setDefaultPersonalPayment(paymentMethod: CSPaymentMethod) {
        if (paymentMethodList.isEmpty()) {
            return
        }
        val defaultPayment =
            paymentMethodList.firstOrNull { it.isDefaultPersonal() }

        if (defaultPayment != null) {
            defaultPayment.unsetDefaultPersonal()
        }
        paymentMethod.addDefaultType(AccountType.PERSONAL)
    }
}
