package com.drabevia.android.taximagic.repository

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.booking.usecase.UseCaseHelper.getStringResource
import com.drabevia.android.taximagic.data.model.RideFareCalculations
import com.drabevia.android.taximagic.data.model.network.BookingLocationJson
import com.drabevia.android.taximagic.data.model.network.EstimatedFare
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.RideFareCallback
import com.drabevia.android.taximagic.view.viewmodel.RebookFareCallback
import java.util.Currency
import java.util.Formatter
import java.util.Locale

/**
 * Process-wide fare state; resetFareState clears all three fields together.
 */
object CurrencyFormatter {

    /**
     * Estimate ID for rebook flow
     */
    var rebookFareEstimateId: Long? = null
        /**
         * Only this object writes the rebook estimate ID, in requestRebookFare.
         */
        private set

    /**
     * Estimate ID for not-confirmed flow
     */
    var notConfirmedFareEstimateId: Long? = null

    /**
     * Value related to a dropoff location change that has not been confirmed yet
     */
    var notConfirmedFareForUpdatedDropoff: Int = 0

    private val networkApi = AppDependencies.networkApi

    fun resetFareState() {
        rebookFareEstimateId = null
        notConfirmedFareForUpdatedDropoff = 0
        notConfirmedFareEstimateId = null
    }

    /**
     * Formats a fare amount as a currency string with the US currency symbol.
     * @param fare The fare amount to format
     * @return Formatted string, or the "n/a" string resource if fare is negative
     */
    fun formatFare(fare: Double): String {
        return formatFareWithTilde(fare, showTilde = false)
    }

    /**
     * Formats a fare amount as a currency string with the US currency symbol and optional tilde for estimates.
     * @param fare The fare amount to format
     * @param showTilde Whether to prefix with "~" to indicate an estimate
     * @return Formatted string, or the "n/a" string resource if fare is negative
     */
    fun formatFareWithTilde(fare: Double, showTilde: Boolean): String {
        // Only negative fares show the n/a text; zero is formatted as an amount.
        if (fare < 0) {
            return TaxiMagicApplication.application.getString(R.string.n_a)
        }

        // Locale.US is fixed regardless of device locale, so the symbol and number format are
        // always those of US dollars.
        val locale = Locale.US
        val currency = Currency.getInstance(locale)
        return (if (showTilde) "~" else "") +
            Formatter(locale).format(
                getStringResource(TaxiMagicApplication, R.string.fare_value),
                currency.getSymbol(locale),
                fare,
            )
    }

    /**
     * Applies rebook fare details from stored estimate ID and populates the fare calculations.
     */
    suspend fun applyRebookFareDetails(rideFareCalculations: RideFareCalculations, callback: RideFareCallback<*>) {
        // Without a stored estimate ID this returns without calling the callback.
        val estimateId = rebookFareEstimateId ?: return
        val result = networkApi.fetchEstimatedFareDetails(estimateId)

        if (result is RequestResult.Success) {
            // A successful response with no data reports null calculations, not a failure.
            if (result.data == null) {
                callback.onFareCalculated(null)
                return
            }

            // Amounts are in cents, so 1250 becomes 12.5. Details with a null amount are skipped.
            // Each detail sets at most one field, the first matching flag in this order. A later
            // detail of the same type overwrites an earlier one.
            result.data?.forEach { fareDetail ->
                fareDetail.amount?.let { amount ->
                    when {
                        fareDetail.isInVehicleCopay() -> {
                            rideFareCalculations.copay = amount / 100.0
                        }
                        fareDetail.isTotalFare() -> {
                            rideFareCalculations.fullFare = amount / 100.0
                        }
                        fareDetail.isCurbPromo() -> {
                            rideFareCalculations.promoApplied = amount / 100.0
                        }
                        fareDetail.isRiderFare() -> {
                            rideFareCalculations.riderFare = amount / 100.0
                        }
                        fareDetail.isRiderPaymentMethodCopay() -> {
                            rideFareCalculations.paymentMethodCopay = amount / 100.0
                        }
                        fareDetail.isCompanySubsidy() -> {
                            rideFareCalculations.subsidy = amount / 100.0
                        }
                        fareDetail.isAirportFee() -> {
                            rideFareCalculations.airportFee = amount / 100.0
                        }
                    }
                }
            }

            // Fields with no matching detail keep the values the caller set, such as those from
            // the estimate.
            callback.onFareCalculated(rideFareCalculations)
        } else {
            result.title
            callback.onFareFailed(result.message)
        }
    }

    /**
     * Requests a rebook fare estimate from the network and calculates fare details.
     */
    suspend fun requestRebookFare(
        pickupLocation: BookingLocationJson,
        dropoffLocation: BookingLocationJson?,
        selectedCarType: String,
        paymentMethodId: Int,
        providerId: String,
        passengers: Int,
        callback: RebookFareCallback,
    ) {
        // With no dropoff, nothing is requested and the callback is never called.
        if (dropoffLocation == null) return

        // Epoch time in seconds.
        val currentTime = System.currentTimeMillis() / 1000
        val result = networkApi.fetchEstimatedFare(
            pickupLocation,
            dropoffLocation,
            selectedCarType,
            paymentMethodId,
            providerId,
            currentTime,
            passengers,
        )

        val estimatedFare: EstimatedFare? = result.data
        // Overwritten on every request, and set to null when the response carries no estimate.
        rebookFareEstimateId = estimatedFare?.estimateId

        if (result !is RequestResult.Success) {
            callback.onFareFailed(result.message)
            return
        }

        val rideFareCalculations = RideFareCalculations()
        // Rider fare and full fare both start as the estimate total; the detail fetch may replace
        // either.
        rideFareCalculations.riderFare = estimatedFare?.totalAmount?.let { it / 100.0 }
        rideFareCalculations.fullFare = estimatedFare?.totalAmount?.let { it / 100.0 }
        rideFareCalculations.promoApplied = estimatedFare?.curbCredits?.let { it / 100.0 }

        // A null, zero or negative estimate ID skips the detail fetch and reports the
        // estimate-only values.
        if ((rebookFareEstimateId ?: 0L) > 0L) {
            applyRebookFareDetails(rideFareCalculations, callback)
        } else {
            callback.onFareCalculated(rideFareCalculations)
        }
    }
}
