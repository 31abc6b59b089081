/*
 * Holds the service types offered for a trip request, the fare and ETA estimates fetched for them,
 * and the payment and promo state from the last service-types response. A fetch cycle calls update
 * with the service-types response, then getDataLoadingTypes to mark items as loading, then
 * updateEstimates to fill each item from the estimates response. A non-empty
 * requestParams.filterServiceType switches to single-type mode: update keeps the existing list,
 * and updateEstimates touches only the matching item. marketingText is the fallback for adText
 * whenever no applied promo description exists. The clear methods discard progressively more
 * state.
 */
package com.drabevia.android.taximagic.data.model

import com.drabevia.android.taximagic.data.model.network.EstimatedFareDetails
import com.drabevia.android.taximagic.data.model.network.ServiceTypesEstimatesResponse
import com.drabevia.android.taximagic.data.model.network.ServiceTypesResponse

class ServiceTypesData {

    var serviceTypesList: List<ServiceTypeItem>? = null
    var estimatesReceivedTime: Long? = null
    var estimatesErrorMessage: String? = null
    var estimatesToken: String? = null
    var requestParams: RequestParams? = null
    var cashAvailable: Boolean = false
    var creditAvailable: Boolean = false
    /**
     * This stays private; adText is what gets displayed, and it falls back to this value whenever
     * no promo is applied.
     */
    private var marketingText: String? = null
    var adText: String? = null
    var routeId: Int? = null
    var isFlatFareMarket: Boolean = false
    var promoCodes: List<ServiceTypesResponse.PromoCode?>? = null
    var showPromoIcon = false

    /**
     *  Sets up appropriate service types to start the fetching process:
     *   - Set all items loading state to `true`
     */
    fun getDataLoadingTypes(): List<ServiceTypeItem>? {
        // Sets the flag on the shared items in place and returns the same list instance; a null
        // list returns null.
        serviceTypesList?.forEach { it.estimatesLoading = true }
        return serviceTypesList
    }

    /**
     * Update only if ALL service types are going to be fetched
     */
    fun update(response: ServiceTypesResponse?) {
        // The token, payment flags, marketing text and promo codes are refreshed before either
        // early return, so they change even when the response is null or a filter is set.
        estimatesReceivedTime = null
        estimatesToken = response?.token
        isFlatFareMarket = response?.isFlatFareAvailable() == true
        creditAvailable = response?.isCreditAvailable() == true
        cashAvailable = response?.isCashAvailable() == true
        marketingText = response?.marketingText
        showPromoIcon = false
        adText = marketingText
        promoCodes = response?.promoCodes

        // A null response drops the list entirely, while a response with null serviceTypes
        // produces an empty list below.
        if (response == null) {
            serviceTypesList = null
            return
        }

        // With a filter set, only one type is being refetched, so the existing list is kept and
        // estimatesReceivedTime stays null until updateEstimates sets it.
        if (!requestParams?.filterServiceType.isNullOrEmpty()) {
            return
        }

        estimatesReceivedTime = System.currentTimeMillis()
        // The previous selection is captured by value before the list is rebuilt. A new item is
        // selected only if its name matches and it is available, so a previously selected type
        // that is now unavailable leaves nothing selected.
        val selectedValue = serviceTypesList?.firstOrNull { it.selected }?.value
        serviceTypesList = response.serviceTypes?.map {
            ServiceTypeItem(
                    displayName = it.displayName,
                    value = it.name,
                    description = it.description,
                    iconUrl = it.imageUrl,
                    capacity = it.capacity,
                    available = it.availability?.available == true,
                    unavailableReason = it.availability?.unavailableReason,
                    selected = it.name == selectedValue && it.availability?.available == true)
        } ?: emptyList()
    }

    fun updateParams(requestParams: RequestParams) {
        this.requestParams = requestParams
        estimatesErrorMessage = null
    }

    /**
     * Copies only the estimate-related fields into the existing params object; if updateParams was
     * never called, this does nothing.
     */
    fun updateEstimateParams(requestParams: RequestParams) {
        this.requestParams?.let { params ->
            params.dropoff = requestParams.dropoff
            params.pickupTime = requestParams.pickupTime
            params.providerId = requestParams.providerId
            params.numberOfPassengers = requestParams.numberOfPassengers
            params.paymentType = requestParams.paymentType
        }
    }

    fun updateEstimates(estimatesResponse: ServiceTypesEstimatesResponse?) {

        // A null response or an empty promo description restores the marketing text and hides the
        // promo icon.
        if (estimatesResponse?.appliedPromoDesc.isNullOrEmpty()) {
            showPromoIcon = false
            adText = marketingText
        }
        else {
            showPromoIcon = true
            adText = estimatesResponse?.appliedPromoDesc
        }


        estimatesReceivedTime = System.currentTimeMillis()
        estimatesErrorMessage = estimatesResponse?.errorMessage
        // Overwritten with the first estimate's provider, so it becomes null when the response is
        // null or has no estimates.
        requestParams?.providerId = estimatesResponse?.estimates?.firstOrNull()?.providerId?.toString()

        val singleServiceName = requestParams?.filterServiceType

        // In single-type mode only the item whose value equals the filter is reset and refilled;
        // if no item matches, only the fields set above change.
        if (!singleServiceName.isNullOrEmpty()) {
            val singleServiceType = serviceTypesList?.firstOrNull { it.value == singleServiceName }
            singleServiceType?.let {
                singleServiceType.estimatesLoading = false
                singleServiceType.resetEstimates()

                // The first estimate with a matching serviceType wins; if none matches, the item
                // stays reset with no ETA or fare.
                estimatesResponse?.estimates?.firstOrNull {
                    it.serviceType == singleServiceType.value
                }?.let { estimateItem ->
                    singleServiceType.etaText = estimateItem.eta
                    singleServiceType.etaInSec = estimateItem.etaInSec
                    singleServiceType.providerId = estimateItem.providerId
                    singleServiceType.fareEstimateId = estimateItem.id
                    // When fareEstimates is null, the item keeps whatever resetEstimates left in
                    // place.
                    estimateItem.fareEstimates?.let {
                        singleServiceType.fareEstimates = convertFareEstimates(it)
                    }
                    singleServiceType.isMetered = estimateItem.isMetered
                }
            }
        } else {
            // Every item loses its loading flag and its old estimates even when the response is
            // null, so a failed fetch leaves all items without estimates.
            serviceTypesList?.forEach { serviceType ->
                serviceType.estimatesLoading = false
                serviceType.resetEstimates()
                estimatesResponse?.estimates?.firstOrNull {
                    it.serviceType == serviceType.value
                }?.let { estimateItem ->
                    serviceType.etaText = estimateItem.eta
                    serviceType.etaInSec = estimateItem.etaInSec
                    serviceType.providerId = estimateItem.providerId
                    serviceType.fareEstimateId = estimateItem.id
                    estimateItem.fareEstimates?.let {
                        serviceType.fareEstimates = convertFareEstimates(it)
                    }
                    serviceType.isMetered = estimateItem.isMetered
                }
            }
        }
    }

    /**
     * Builds a fare breakdown by classifying each line. Amounts are divided by 100.0, so 1250
     * becomes 12.5. Lines with a null amount or no matching category are skipped, and a later line
     * of the same category overwrites an earlier one.
     */
    private fun convertFareEstimates(estimates: List<EstimatedFareDetails>): RideFareCalculations {
        return RideFareCalculations().also { res ->
            estimates.forEach { value ->
                value.amount?.let {
                    // when takes the first matching predicate, so a line matching several
                    // categories is stored only under the earliest one listed.
                    when {
                        value.isInVehicleCopay() -> {
                            res.copay = it / 100.0
                        }
                        value.isTotalFare() -> {
                            res.fullFare = it / 100.0
                        }
                        value.isCurbPromo() -> {
                            res.promoApplied = it / 100.0
                        }
                        value.isRiderFare() -> {
                            res.riderFare = it / 100.0
                        }
                        value.isRiderPaymentMethodCopay() -> {
                            res.paymentMethodCopay = it / 100.0
                        }
                        value.isCompanySubsidy() -> {
                            res.subsidy = it / 100.0
                        }
                        value.isAirportFee() -> {
                            res.airportFee = it / 100.0
                        }
                        value.isServiceFee() -> {
                            res.serviceFee = it / 100.0
                        }
                    }
                }
            }
        }
    }

    /**
     *  Clear estimates but saves other info
     */
    fun clearEstimates() {
        // Keeps the service types list, token and payment flags; only the estimate parts of
        // requestParams are cleared.
        showPromoIcon = false
        adText = marketingText
        estimatesErrorMessage = null
        estimatesReceivedTime = null
        requestParams?.clearEstimatesParams()
        routeId = null
        serviceTypesList?.forEach { it.resetEstimates() }
    }

    fun clearCachedResults() {
        clearEstimates()
        // Dropping the list as well forces the next update to rebuild it from a response.
        serviceTypesList = null
    }

    fun clearData() {
        showPromoIcon = false
        adText = null
        marketingText = null
        requestParams = null
        estimatesToken = null
        serviceTypesList = null
        // Runs after requestParams and the list are nulled, so its calls on them do nothing; it
        // still resets the timestamp, error message and routeId.
        clearEstimates()
        creditAvailable = false
        cashAvailable = false
        isFlatFareMarket = false
        promoCodes = null
    }
}
