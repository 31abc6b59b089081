/*
 * Caches the service types and fare estimates for the current booking. On each loadServiceTypes
 * call it decides whether to fetch service types again, fetch only estimates, or hand back what is
 * cached. Booking inputs come from the booking repository and are packed into RequestParams, which
 * are compared with the params stored in serviceTypesData to choose the path. Loads run on a
 * Default-dispatcher scope, two MutableStateFlows report progress for service types and for
 * estimates, and a delayed job can wait on the service-types flow to replay a call. Results reach
 * callers through callbacks, and route points are reset whenever params change or booking data is
 * cleared.
 */
package com.drabevia.android.taximagic.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.android.gms.maps.model.LatLng
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.logic.FleetState
import com.drabevia.android.taximagic.data.model.RequestParams
import com.drabevia.android.taximagic.data.model.RideFareCalculations
import com.drabevia.android.taximagic.data.model.ServiceTypeItem
import com.drabevia.android.taximagic.data.model.ServiceTypesData
import com.drabevia.android.taximagic.data.model.network.ServiceTypesResponse
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.util.LoadState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.Logger2

typealias ResultSuccessCallback = (Boolean) -> Unit
/**
 * The first string is "Login" when no pickup or JWT is available; when a load throws, the first
 * string is null and the error message comes second.
 */
typealias ResultErrorCallback = (String?, String?) -> Unit

class ServiceTypesRepository {

    /**
     * Loads, delayed replays and route fetches run here on the Default dispatcher, so the
     * onFailure call for a thrown load error runs off the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    private val configRepository: ConfigRepository by lazy { AppDependencies.configRepository }
    val bookingRepository: BookingRepository by lazy { AppDependencies.bookingRepository }
    val prefs: SharedPreferences by lazy { AppDependencies.prefs }

    val serviceTypesLoadingState = MutableStateFlow(LoadState.IDLE)

    val estimatesLoadingState = MutableStateFlow(LoadState.IDLE)

    var routePointsFlow = MutableStateFlow<List<LatLng>?>(null)
        private set

    internal var serviceTypesJob: Job? = null
    private var updateEstimatesDelayedJob: Job? = null

    /**
     * Counts how many expired-estimate reloads remain. It is set from config at creation and by
     * refreshRetryLimit, and it drops by one for each launched load whose estimates had expired.
     */
    internal var estimatedUpdateRetryLimit = 0

    var serviceTypesData = ServiceTypesData()
        private set

    /**
     * Each new repository resets the warning-shown preference, so the no-e-hail warning can be
     * shown once again.
     */
    init {
        estimatedUpdateRetryLimit = configRepository.estimatesLoadingRetryLimit
        prefs.edit { putBoolean(KEY_EHAIL_UNAVAILABLE_WARNING_SHOWN, false) }
    }

    fun getEstimatesErrorMessage(): String? {
        return serviceTypesData.estimatesErrorMessage
    }

    /**
     * Returns the first item marked selected. With none marked, the first item stands in, and the
     * result is null only when the list is missing or empty.
     */
    fun getSelectedServiceType(): ServiceTypeItem? {
        serviceTypesData.serviceTypesList?.find { it.selected }
            ?.let { return it }
        return serviceTypesData.serviceTypesList?.firstOrNull()
    }

    fun getSelectedFareEstimates(): RideFareCalculations? {
        return getSelectedServiceType()?.fareEstimates
    }

    /**
     * While estimates are loading, the received time is taken as now, so the full timeout remains.
     * Otherwise the result is received + timeout seconds × 1000 − now. For example, received at
     * 100 000 ms with timeout 30 and now 125 000 gives 5 000 ms. With no received time the result
     * is negative, so estimates count as expired.
     */
    fun getEstimatesRemainingMillis(): Long {
        val receivedMillis = if (estimatesLoadingState.value == LoadState.IN_PROGRESS) System.currentTimeMillis() else serviceTypesData.estimatesReceivedTime ?: 0L
        val timeoutMillis = configRepository.estimatesTimeout.toLong() * 1000
        val currentTimeMillis = System.currentTimeMillis()
        return receivedMillis + timeoutMillis - currentTimeMillis
    }

    /**
     * Reached once expired-estimate reloads have used up the limit; a config value of zero or
     * below counts as reached from the start.
     */
    fun isRetryLimitReached(): Boolean {
        return estimatedUpdateRetryLimit <= 0
    }

    fun isFlatFareMarket() = serviceTypesData.isFlatFareMarket

    fun hasLimoServiceType(): Boolean {
        return serviceTypesData.serviceTypesList?.find { it.value == "limo" } != null
    }

    fun isLoading(): Boolean {
        return serviceTypesLoadingState.value == LoadState.IN_PROGRESS
    }

    /**
     * Estimate reloads on the cached path start only when this is true.
     */
    fun hasPaymentAvailable(): Boolean {
        return serviceTypesData.cashAvailable || serviceTypesData.creditAvailable
    }

    /**
     * pickup defaults to the booking's pickup as read at each call, not at construction.
     */
    fun loadServiceTypes(
        pickup: CurbLocation? = bookingRepository.pickupLocation,
        filterValue: String? = null,
        onSuccess: ResultSuccessCallback? = null,
        onFailure: ResultErrorCallback? = null,
        updateRequired: Boolean = false
    ) {
        // Without a pickup or a JWT nothing is loaded, and onFailure gets "Login" on the main
        // thread.
        if (pickup == null || AppDependencies.userDataRepository.hasJwtToken().not()) {
            CoroutineScope(Dispatchers.Main).launch { onFailure?.invoke("Login", null) }
            return
        }

        val paymentTypeId = bookingRepository.paymentMethod?.id
        val dropOffLocation = bookingRepository.dropOffLocation
        val pickupTimeMillis = bookingRepository.pickupTime?.timeInMillis
        val fleetId = FleetState.getCurrentFleet()?.id
        val numberOfPassengers = bookingRepository.numberOfPassengers
        val paymentType = bookingRepository.paymentMethod?.type

        val requestParams = RequestParams(
            pickup, paymentTypeId, dropOffLocation, pickupTimeMillis,
            fleetId, numberOfPassengers, paymentType, filterValue
        )

        // Estimates count as expired only when their time has run out and no error message is
        // stored, so a stored error stops the expiry from driving further reloads.
        val estimatesExpired = getEstimatesRemainingMillis() <= 0 && serviceTypesData.estimatesErrorMessage.isNullOrEmpty()

        // A full reload is needed on the first call, when the stored params report that the new
        // ones change the service types, or when the caller forces it.
        val needServiceTypesUpdate = serviceTypesData.requestParams == null || serviceTypesData.requestParams!!.needServiceTypesUpdate(requestParams) || updateRequired

        var needEstimatesReload = false
        if (needServiceTypesUpdate) {
            serviceTypesLoadingState.value = LoadState.IN_PROGRESS
        } else if (requestParams.dropoff != null && serviceTypesLoadingState.value != LoadState.FAILED) {
            val needEstimatesUpdate = serviceTypesData.requestParams?.needEstimatesUpdate(requestParams) ?: false
            // While a service-types load runs, changed estimate params are stored and a replay of
            // this call is queued instead of starting a second load. The replay waits for the
            // state to leave IN_PROGRESS and runs only if the load did not end as FAILED.
            // Cancelling the previous replay keeps only the latest one pending, and the replay
            // omits updateRequired, so it does not force a full reload.
            if (serviceTypesLoadingState.value == LoadState.IN_PROGRESS) {
                if (needEstimatesUpdate) {
                    serviceTypesData.updateEstimateParams(requestParams)
                    Logger2.d(TAG, "Update estimates params while service types are loading")
                    updateEstimatesDelayedJob?.cancel()
                    updateEstimatesDelayedJob = scope.launch {
                        if (serviceTypesLoadingState.first { loadState -> (loadState != LoadState.IN_PROGRESS) } != LoadState.FAILED) {
                            loadServiceTypes(pickup, filterValue, onSuccess = onSuccess, onFailure = onFailure)
                        }
                    }
                    return
                }
            } else {
                // Estimates are reloaded when their params changed or they expired, but only with
                // a non-empty estimates token and some payment type available.
                val validToken = !serviceTypesData.estimatesToken.isNullOrEmpty()
                needEstimatesReload =
                    (needEstimatesUpdate || estimatesExpired) && validToken && hasPaymentAvailable()
            }
        }

        // Before the new job starts, the params are stored, route points are cleared and any
        // running load is cancelled, so only one load job is active at a time.
        if (needServiceTypesUpdate || needEstimatesReload) {
            estimatesLoadingState.value = LoadState.IN_PROGRESS
            serviceTypesData.updateParams(requestParams)
            clearRoutePoints()
            serviceTypesJob?.cancel()
            serviceTypesJob = scope.launch {
                // Each load launched for expired estimates uses up one retry, which
                // isRetryLimitReached checks.
                if (estimatesExpired) estimatedUpdateRetryLimit--
                try {
                    this.loadServiceTypes(needServiceTypesUpdate, this@ServiceTypesRepository, requestParams, filterValue, estimatesExpired, onFailure, onSuccess)
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Exception) {
                    serviceTypesData.clearEstimates()
                    estimatesLoadingState.value = LoadState.FAILED
                    onFailure?.invoke(null, error.message)
                }
            }
            return
        }

        // Nothing changed and nothing expired, so the cached data is delivered on the main thread
        // without a network call.
        CoroutineScope(Dispatchers.Main).launch {
            deliverCachedResults(this@ServiceTypesRepository, onSuccess)
        }
    }

    /**
     * Fetches service types for the stored request params, which loadServiceTypes must already
     * have set; a null there throws. With a token in the response it goes on to load estimates as
     * the first step of a fresh load, with started set to true. Without a token it finishes with
     * reloadRequired set.
     */
    private suspend fun reloadServiceTypes(filterValue: String? = null, onSuccess: ((LoadServiceTypesResult) -> Unit)? = null) {
        val result = AppDependencies.networkApi.fetchServiceTypes(
            serviceTypesData.requestParams!!
        )
        Logger2.d(TAG, "reload service types. Result totalize - ${result.data != null}")
        result.data?.let { totalize ->
            val eHailUnavailableWarningShown = prefs.getBoolean(KEY_EHAIL_UNAVAILABLE_WARNING_SHOWN, false)
            var showEHailUnavailableWarning = false
            // When no service type is available and no filter was used, the warning flag is raised
            // and persisted. Later loads then skip the warning until clear or a new repository
            // resets the preference.
            totalize.serviceTypes?.find { it.availability?.available == true } ?: run {
                if (filterValue == null && !eHailUnavailableWarningShown) {
                    showEHailUnavailableWarning = true
                    prefs.edit { putBoolean(KEY_EHAIL_UNAVAILABLE_WARNING_SHOWN, true) }
                }
            }
            serviceTypesData.update(totalize)
            if (!totalize.token.isNullOrEmpty()) {
                Logger2.d(TAG, "reload estimates. Service types loaded")
                reloadEstimates(serviceTypesData.requestParams!!, filterValue, true, onSuccess)
            } else {
                estimatesLoadingState.value = LoadState.FINISHED
                serviceTypesLoadingState.value = LoadState.FAILED
                onSuccess?.invoke(
                    LoadServiceTypesResult(
                        true,
                        null,
                        null,
                        null,
                        null,
                        serviceTypesData,
                        serviceTypesData.showPromoIcon,
                        showEHailUnavailableWarning
                    )
                )
                if (showEHailUnavailableWarning) {
                    onSuccess?.invoke(
                        LoadServiceTypesResult(
                            true,
                            null,
                            null,
                            null,
                            null,
                            serviceTypesData,
                            null,
                            false
                        )
                    )
                }
            }
        } ?: let {
            // A missing response marks service types FAILED, asks for a reload and drops all
            // cached data.
            serviceTypesLoadingState.value = LoadState.FAILED
            onSuccess?.invoke(LoadServiceTypesResult(true))
            serviceTypesData.clearData()
        }
    }

    /**
     * Fetches estimates with the stored token, or an empty one when there is none, and settles
     * both load states. started marks a call that follows a fresh service-types load, and it
     * decides whether a failed fetch or an error message reports through onSuccess.
     */
    private suspend fun reloadEstimates(
        requestParams: RequestParams,
        filterValue: String? = null,
        started: Boolean = false,
        onSuccess: ((LoadServiceTypesResult) -> Unit)? = null
    ) {
        val result = AppDependencies.networkApi.fetchBookableEstimates(
            requestParams,
            serviceTypesData.estimatesToken.orEmpty()
        )
        result.data?.let { totalize ->
            Logger2.d(TAG, "reload estimates. Retrieved estimates for route: ${totalize.route?.id}")
            Logger2.d(TAG, "reload estimates. Estimates error message: ${totalize.errorMessage}")
            // The drop-off, time and passengers the estimates were asked for are stored with them.
            serviceTypesData.updateEstimateParams(requestParams)
            // An error message ends loading and reports reloadRequired false with the list, token
            // and promo codes. The one exception is when estimates are still marked loading in a
            // call not started by a service-types load.
            totalize.errorMessage?.takeUnless { it.isEmpty() }?.let { errorMessage ->
                if (started || estimatesLoadingState.value != LoadState.IN_PROGRESS) {
                    estimatesLoadingState.value = LoadState.FINISHED
                    serviceTypesLoadingState.value = LoadState.FINISHED
                    onSuccess?.invoke(LoadServiceTypesResult(false, serviceTypesData.serviceTypesList, serviceTypesData.estimatesToken, serviceTypesData.promoCodes))
                }
                // If estimates came with the error, the item whose fare estimate id is 0 is marked
                // selected before estimates are cleared. The stored message then keeps
                // loadServiceTypes from treating estimates as expired.
                val finishedLoadingEstimates = totalize.estimates != null
                if (finishedLoadingEstimates)
                    serviceTypesData.serviceTypesList?.find { it.fareEstimateId == 0L }?.selected =
                        true
                serviceTypesData.clearEstimates()
                serviceTypesData.estimatesErrorMessage = errorMessage
            } ?: let {
                // Each item takes the fares of the estimate for its service type.
                serviceTypesData.updateEstimates(totalize)
                // With estimates present, the route id is stored and its points are fetched, and
                // the callback gets the route id with reloadRequired false. With estimates absent,
                // service types are marked FAILED and a reload is requested.
                if (totalize.estimates != null) {
                    updateRouteId(totalize.route?.id)
                    estimatesLoadingState.value = LoadState.FINISHED
                    serviceTypesLoadingState.value = LoadState.FINISHED
                    onSuccess?.invoke(
                        LoadServiceTypesResult(
                            false,
                            null,
                            null,
                            null,
                            serviceTypesData.routeId,
                            serviceTypesData,
                            serviceTypesData.showPromoIcon
                        )
                    )
                } else {
                    Logger2.d(TAG, "reload estimates. Estimates loaded")
                    estimatesLoadingState.value = LoadState.FINISHED
                    serviceTypesLoadingState.value = LoadState.FAILED
                    onSuccess?.invoke(
                        LoadServiceTypesResult(
                            true,
                            null,
                            null,
                            null,
                            null,
                            serviceTypesData,
                            serviceTypesData.showPromoIcon
                        )
                    )
                }
            }
        } ?: let {
            // With no response, only a call started by a service-types load reports through
            // onSuccess. In every no-response case the result message is stored as the estimates
            // error, which also stops the expiry-driven reload.
            if (started) {
                serviceTypesLoadingState.value = LoadState.FINISHED
                estimatesLoadingState.value = LoadState.FAILED
                onSuccess?.invoke(LoadServiceTypesResult(true, null, null, null, null, serviceTypesData, null))
            }
            serviceTypesData.estimatesErrorMessage = result.message
        }
    }

    // Stores the route id and loads its points, or clears the route when there is none
    internal fun updateRouteId(routeId: Int?) {
        if (routeId != null) {
            serviceTypesData.routeId = routeId
            @Suppress("UNCHECKED_CAST")
            scope.launch(block = FetchRouteLambda(routeId, this, null) as suspend CoroutineScope.() -> Unit)
            return
        }
        clearRoutePoints()
    }

    /**
     * Acts only when the stored params carry a filter. The reload uses default arguments, so it
     * asks without a filter and for the booking's current pickup.
     */
    fun reloadFilteredServiceTypes() {
        if (!serviceTypesData.requestParams?.filterServiceType.isNullOrEmpty())
            loadServiceTypes()
    }

    /**
     * Marks the item whose value matches and unmarks the others. For example, with taxi and limo
     * and the code van, nothing matches, so taxi, the first item, is selected. Any pending
     * selection after loading is dropped.
     */
    fun selectServiceType(serviceTypesCode: String?) {
        serviceTypeToSelectAfterLoading = null
        var serviceTypesExists = false
        if (!serviceTypesCode.isNullOrEmpty()) {
            serviceTypesData.serviceTypesList?.forEach {
                it.selected = it.value == serviceTypesCode
                if (it.selected) serviceTypesExists = true
            }
        }
        if (!serviceTypesExists)
            serviceTypesData.serviceTypesList?.firstOrNull()?.apply {
                selected = true
            }
    }

    var serviceTypeToSelectAfterLoading: String? = null
        private set

    fun setServiceTypeToSelectAfterLoading(serviceType: String?) {
        serviceTypeToSelectAfterLoading = serviceType
    }

    /**
     * A value set through setDefaultCarTypeValue wins; otherwise the first loaded item's value is
     * used, or null when there is no list.
     */
    fun getDefaultCarTypeValue(): String? {
        return defaultCarTypeValue ?: serviceTypesData.serviceTypesList?.firstOrNull()?.value
    }

    /**
     * Only a value different from the current default is stored, and storing it forces a full
     * reload. Passing the first item's value while none is stored does nothing.
     */
    fun setDefaultCarTypeValue(value: String) {
        if (getDefaultCarTypeValue() != value) {
            defaultCarTypeValue = value
            loadServiceTypes(updateRequired = true)
        }
    }

    private var defaultCarTypeValue: String? = null

    /**
     * Also resets the service-types state and the warning preference, so the next load starts from
     * nothing and may show the warning again.
     */
    fun clear() {
        Logger2.d(TAG, "clear")
        clearBookingData()
        serviceTypesData.clearData()
        serviceTypesLoadingState.value = LoadState.IDLE
        prefs.edit { putBoolean(KEY_EHAIL_UNAVAILABLE_WARNING_SHOWN, false) }
    }

    /**
     * Filtered data is thrown away together with its running load, while unfiltered data keeps the
     * list but loses its selection and estimates. Either way the pending replay is cancelled and
     * estimates return to IDLE.
     */
    fun clearBookingData() {
        Logger2.d(TAG, "clearBookingData")
        updateEstimatesDelayedJob?.cancel()
        serviceTypeToSelectAfterLoading = null
        if (!serviceTypesData.requestParams?.filterServiceType.isNullOrEmpty()) {
            serviceTypesJob?.cancel()
            serviceTypesData.clearData()
            serviceTypesLoadingState.value = LoadState.IDLE
        } else {
            serviceTypesData.serviceTypesList?.forEach { item -> item.selected = false }
            serviceTypesData.clearEstimates()
        }
        estimatesLoadingState.value = LoadState.IDLE
        clearRoutePoints()
    }

    fun clearRoutePoints() {
        routePointsFlow.value = null
        serviceTypesData.routeId = null
    }

    fun hasServiceTypes(): Boolean {
        return serviceTypesData.serviceTypesList?.isNotEmpty() ?: false
    }

    /**
     * Outside flat-fare markets a fare estimate is always assumed. In a flat-fare market,
     * estimates must have finished. Then a metered type needs a rider fare above 0, and any other
     * type needs a fare estimate id above 0, so an id of 0 means no estimate.
     */
    fun hasFareEstimate(): Boolean {
        val isMetered = getSelectedServiceType()?.isMetered == true
        return serviceTypesData.isFlatFareMarket.not() ||
                (estimatesLoadingState.value == LoadState.FINISHED && if (isMetered)
                    ((getSelectedFareEstimates()?.riderFare ?: 0.0) > 0.0)
                else
                    ((getSelectedServiceType()?.fareEstimateId ?: 0L) > 0L))
    }

    /**
     * True unless the booking pickup is within range of the pickup used for the stored params and
     * the two drop-offs are equal. Missing coordinates count as 0.0, so two missing pickups
     * compare as unchanged.
     */
    fun hasLocationChanged(): Boolean {
        return !(CommonUtils.isWithinRange(
            bookingRepository.pickupLocation?.bookingLat ?: 0.0,
            bookingRepository.pickupLocation?.bookingLon ?: 0.0,
            serviceTypesData.requestParams?.pickup?.bookingLat ?: 0.0,
            serviceTypesData.requestParams?.pickup?.bookingLon ?: 0.0
        ) && bookingRepository.dropOffLocation == serviceTypesData.requestParams?.dropoff)
    }

    fun hasServiceType(serviceTypesCode: String): Boolean {
        return serviceTypesData.serviceTypesList?.find { it.value == serviceTypesCode } != null
    }

    fun hasAvailableServiceType(): Boolean {
        return serviceTypesData.serviceTypesList?.find { it.available } != null
    }

    fun isCashAvailable(): Boolean {
        return serviceTypesData.cashAvailable
    }

    fun isCreditAvailable(): Boolean {
        return serviceTypesData.creditAvailable
    }

    /**
     * Restores the retry allowance from config, so expired estimates may again be reloaded the
     * configured number of times.
     */
    fun refreshRetryLimit() {
        estimatedUpdateRetryLimit = configRepository.estimatesLoadingRetryLimit
    }

    companion object {
        private const val TAG = "ServiceTypesRepository"
        private const val KEY_EHAIL_UNAVAILABLE_WARNING_SHOWN = "ehail_unavailable_warning_shown"

        /** Whether service types are loaded from their own endpoint; the config load then asks for them too. */
        @JvmStatic
        var shouldUseServiceTypesEndpoint: Boolean = false
    }
}

/**
 * What a reload hands its callback: whether service types must be loaded again, the loaded list
 * with its estimates token and promo codes, the route, the data itself, whether a promo applies,
 * and whether to warn that no e-hail service type is available.
 */
internal class LoadServiceTypesResult(
    val reloadRequired: Boolean,
    val serviceTypes: List<ServiceTypeItem>? = null,
    val estimatesToken: String? = null,
    val promoCodes: List<ServiceTypesResponse.PromoCode?>? = null,
    val routeId: Int? = null,
    val data: ServiceTypesData? = null,
    val promoApplied: Boolean? = null,
    val showEHailUnavailableWarning: Boolean = false
)
