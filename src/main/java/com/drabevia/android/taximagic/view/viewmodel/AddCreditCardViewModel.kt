/*
 * Collects card and billing details into two private fields, then runs the add-card use case in
 * viewModelScope and turns its result into one view state on stateLiveData.
 * prepareCardForSubmission must run first, since submitCardForPayment reads those fields and fails
 * at once when either is null; a later submit with post-challenge data reuses the same fields. A
 * success either asks the screen to show a verification challenge or reports the added card id.
 * Every failure path goes through onAddCardFailed, which closes the wrapper transaction and
 * records a masked card number. lookUpZipCode is a separate path that posts a geocoded address for
 * a postal code on the same LiveData.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.taxi.TaxiMagicCallbacks
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.AddPaymentResult
import com.drabevia.android.taximagic.data.model.CardPostChallengeData
import com.drabevia.android.taximagic.data.model.network.BillingAddress
import com.drabevia.android.taximagic.data.model.network.CreditCardInfo
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.mapbox.search.autocomplete.PlaceAutocompleteOptions
import com.mapbox.search.common.IsoCountryCode
import com.mapbox.search.common.IsoLanguageCode
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.AddCreditCardUseCase
import com.drabevia.android.taximagic.view.state.AddCreditCardViewState
import com.drabevia.android.taximagic.view.util.CardTypes
import kotlinx.coroutines.launch
import logging.Logger2
import payment.CardBrand
import placesearch.PlaceAutocompleteClient
import java.util.Locale

/**
 * ViewModel for adding a credit card. Holds card and billing state, drives [AddCreditCardUseCase],
 * and posts results to [stateLiveData] for the Activity/Fragment to observe.
 */
class AddCreditCardViewModel : ViewModel() {
    /**
     * Set only by prepareCardForSubmission and read by submitCardForPayment; while it is null, a
     * submit posts a failure without building the use case.
     */
    private var cardInfo: CreditCardInfo? = null
    private var billingAddress: BillingAddress? = null
    /**
     * Receives every view state this ViewModel posts: the challenge request, the added card,
     * failures and the zip lookup result.
     */
    val stateLiveData = SingleEventLiveData<AddCreditCardViewState>()
    val metricsRecorder: TaxiMagicCallbacks by lazy { AppDependencies.metricsRecorder }

    /**
     * Submit card for payment. If [cardInfo] and [billingAddress] are already set (e.g. via
     * [prepareCardForSubmission]), progress is reported via [stateLiveData]. Otherwise
     * [stateLiveData] is set to [AddCreditCardViewState.AddingCreditCardFailed]. If [afterVerification]
     * is true and the use case returns verification challenge, failure is reported instead of showing the challenge again.
     */
    fun submitCardForPayment(
        cardholderName: String?,
        postChallengeData: CardPostChallengeData? = null,
        selectAddedPayment: Boolean,
        isRegistration: Boolean,
        isFromBooking: Boolean,
        afterVerification: Boolean
    ) {
        // The null check covers both fields before launching; inside the coroutine the fields
        // themselves are read again when the use case is built.
        val card = cardInfo
        if (card != null && billingAddress != null) {
            viewModelScope.launch {
                val result = AddCreditCardUseCase(
                    cardInfo!!, billingAddress!!, cardholderName.orEmpty(), postChallengeData,
                    selectAddedPayment, isRegistration, isFromBooking
                ).addCardOrValidate()
                // The brand is detected from the raw number before the result is branched on, so
                // for an SFMTA card the result message is recorded on success and on failure
                // alike.
                val isSFMTA = CardTypes.detectCardType(cardInfo!!.number!!) == CardBrand.SFMTA
                if (isSFMTA) {
                    metricsRecorder.onSfmtaCardEnrolled(result.message)
                }
                // Only a Success with non-null data posts a state here; a Success with null data
                // posts nothing, and any other result goes to the failure path with that result's
                // title and message.
                when (result) {
                    is RequestResult.Success -> {
                        val data = result.data
                        if (data != null) {
                            Logger2.d(
                                TAG,
                                "handleState AddCreditCardUseCase result ${data.javaClass.simpleName}"
                            )
                            when (data) {
                                is AddPaymentResult.VerificationChallengeRequired -> {
                                    if (afterVerification) {
                                        onAddCardFailed(cardInfo?.number, null, null)
                                    } else {
                                        stateLiveData.value =
                                            AddCreditCardViewState.ShowChallenge(data.challengeParams, data.postChallengeData)
                                    }
                                }
                                is AddPaymentResult.PaymentAdded -> {
                                    // The Garsatia wrapper is told the add finished here on
                                    // success, and in onAddCardFailed on every failure path.
                                    AppDependencies.garsatiaWrapper.closeTransaction()
                                    stateLiveData.value =
                                        AddCreditCardViewState.CreditCardAdded(cardId = data.addedCardId)
                                    if (isSFMTA) {
                                        AppDependencies.userDataRepository.loadProfile()
                                    }
                                }
                            }
                        }
                    }
                    else -> onAddCardFailed(cardInfo?.number, result.title, result.message)
                }
            }
            return
        }
        onAddCardFailed(cardInfo?.number, null, null)
    }

    /**
     * Builds new CreditCardInfo and BillingAddress objects from the form values, replacing any
     * earlier ones, then submits at once with no challenge data and afterVerification false, which
     * makes this the entry point for a first attempt. cardZip is stored on the card and
     * addressPostalCode on the billing address, so both values are kept.
     */
    fun prepareCardForSubmission(
        cardNumber: String,
        month: Int?,
        year: Int?,
        cvv: String?,
        cardZip: String,
        addressLine1: String,
        addressCity: String,
        addressState: String,
        addressCountry: String,
        addressPostalCode: String,
        cardholderName: String,
        selectAddedPayment: Boolean,
        isRegistration: Boolean,
        isFromBooking: Boolean
    ) {
        this.cardInfo = CreditCardInfo().apply {
            this.number = cardNumber
            expMonth = month
            expYear = year
            this.cvv = cvv
            this.zip = cardZip
        }
        this.billingAddress = BillingAddress().apply {
            this.city = addressCity
            line1 = addressLine1
            this.state = addressState
            this.country = addressCountry
            this.postalCode = addressPostalCode
        }
        submitCardForPayment(
            cardholderName = cardholderName,
            postChallengeData = null,
            selectAddedPayment = selectAddedPayment,
            isRegistration = isRegistration,
            isFromBooking = isFromBooking,
            afterVerification = false
        )
    }

    /**
     * Common failure exit: it closes the wrapper transaction, records the masked number when one
     * is known, and posts AddingCreditCardFailed with the given title and message, either of which
     * may be null. The number is trimmed before masking; a null number skips the metric but still
     * posts the failure.
     */
    fun onAddCardFailed(cardNumber: String?, title: String?, message: String?) {
        AppDependencies.garsatiaWrapper.closeTransaction()
        cardNumber?.trim()?.let { metricsRecorder.onAddPaymentFailedCard(maskCardNumber(it)) }
        stateLiveData.value =
            AddCreditCardViewState.AddingCreditCardFailed(errorTitle = title, errorMessage = message)
    }

    /**
     * Looks the postal code up with the place search and posts the first match, resolved to a full
     * address, as AddressFromZipGeocoded; no match or a failed search posts null, so the screen
     * leaves city and state for the user to type.
     */
    fun lookUpZipCode(zipCode: String, country: Locale?) {
        viewModelScope.launch {
            val placeAutocomplete = PlaceAutocompleteClient.create()
            // countries is null when no Locale is given or its country code is empty; otherwise it
            // holds the lowercased code, so Locale.US gives "us". A limit of 1 fits, because only
            // the first suggestion is used.
            val options = PlaceAutocompleteOptions(
                countries = country?.country?.takeIf { it.isNotEmpty() }
                    ?.let { listOf(IsoCountryCode(it.lowercase())) },
                language = IsoLanguageCode.ENGLISH,
                limit = 1
            )
            // A failed suggestions call gives a null value, and an empty list gives a null first
            // element; either way result stays null and the lookup posts a null address.
            val suggestion = placeAutocomplete.suggestions(zipCode, null, options).value?.firstOrNull()
            val result = suggestion?.let { placeAutocomplete.select(it) }
            // Only an error from select is logged; a failed suggestions call or an empty list
            // leaves result null and logs nothing.
            result?.error?.let { e ->
                Logger2.error(tag = TAG, message = "No autocomplete locations for zipCode: '$zipCode',error: " + e.message)
            }
            stateLiveData.value =
                AddCreditCardViewState.AddressFromZipGeocoded(result?.value?.let { CurbLocation(it) })
        }
    }

    /**
     * Keeps only the digits, then shows the first six and last four with stars between them, so a
     * 16-digit number becomes 6 digits, 6 stars and 4 digits. With fewer than 13 digits the whole
     * number is starred out, so its ends are never shown. Spaces and dashes are dropped, not
     * masked.
     */
    private fun maskCardNumber(number: String): String {
        val digits = number.filter { it.isDigit() }
        if (digits.length < 13) return "*".repeat(digits.length)
        return digits.take(6) + "*".repeat(digits.length - 10) + digits.takeLast(4)
    }

    companion object {
        private const val TAG = "AddCreditCardViewModel"
    }
}
