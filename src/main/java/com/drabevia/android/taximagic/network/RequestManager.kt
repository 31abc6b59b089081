/*
 * Runs every API call as a request worker object and suspends the caller until that worker
 * produces a result. Each public override builds one worker and hands it to the generic suspend
 * executeRequest. That method bridges into the private callback-style executeRequest through
 * suspendCoroutine. The private method launches the work on an IO scope and resumes the caller
 * with success or one of the listed error results, but it holds RetryPending requests in
 * requestsMap together with their continuations. The class is also a connectivity listener, so a
 * switch to "network available" re-runs every held request with its original continuation, while
 * logoutLocal releases held callers and swaps in a fresh scope.
 */
package com.drabevia.android.taximagic.network

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.data.model.RequestParams
import com.drabevia.android.taximagic.data.model.Tips
import com.drabevia.android.taximagic.data.model.network.BillingAddress
import com.drabevia.android.taximagic.data.model.network.BookingBody
import com.drabevia.android.taximagic.data.model.network.BookingLocationJson
import com.drabevia.android.taximagic.data.model.network.CreditCardInfo
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.data.model.network.LoginBody
import com.drabevia.android.taximagic.data.model.network.OutgoingChatMessage
import com.drabevia.android.taximagic.data.model.network.PairRideBody
import com.drabevia.android.taximagic.data.model.network.PaymentToken
import com.drabevia.android.taximagic.data.model.network.PreBookBody
import com.drabevia.android.taximagic.data.model.RegistrationBody
import com.drabevia.android.taximagic.data.model.network.UpdatePickupTimeBody
import com.drabevia.android.taximagic.data.model.network.UserAttributes
import com.drabevia.android.taximagic.data.model.network.UserBusinessProfileBody
import com.drabevia.android.taximagic.data.model.network.error.BaseRequestError
import com.ul.emvco3ds.sdk.spec.AuthenticationRequestParameters
import app.api.request.AcceptTermsRequest
import app.api.request.ActiveRideListFetch
import app.api.request.ActiveRideRequest
import app.api.request.ActiveRideRouteRequest
import app.api.request.AccountDelete
import app.api.request.AddPaymentMethodRequest
import app.api.request.AddPromoCodeRequest
import app.api.request.AuthenticateIn3DSCreditCardRequest
import app.api.request.BookRideRequest
import app.api.request.BookableEstimatesRequest
import app.api.request.BusinessProfileCreate
import app.api.request.CancellationConfirm
import app.api.request.CancellationMessageRequest
import app.api.request.ChatHistoryFetch
import app.api.request.ChatMessageSend
import app.api.request.CompanyUserMetadataFetch
import app.api.request.ConfigOptionsFetch
import app.api.request.DefaultPaymentSet
import app.api.request.DeleteAccountCodeRequest
import app.api.request.DriverCallbackSend
import app.api.request.EmailVerificationTokenRequest
import app.api.request.EstimatedFareRequest
import app.api.request.FleetListRequest
import app.api.request.GetCompanyMetadataJob
import app.api.request.GetEstimatedFareDetailsJob
import app.api.request.GetEstimatedFareJob
import app.api.request.GetJwtTokenJob
import app.api.request.GetRideCreditsJob
import app.api.request.GetSpecificCreditsJob
import app.api.request.LoginRequest
import app.api.request.MakePaymentJob
import app.api.request.ManualBusinessProfileDelete
import app.api.request.NearbyAirportsRequest
import app.api.request.PairRideRequest
import app.api.request.PairedRideStatusJob
import app.api.request.PaymentMethodsRequest
import app.api.request.PhoneTokenRequest
import app.api.request.PhoneVerificationStatusRequest
import app.api.request.PreBookJob
import app.api.request.PaypalClientTokenRequest
import app.api.request.PubnubAuthorizationRequest
import app.api.request.PublishableKeysRequest
import app.api.request.ReconcileJob
import app.api.request.RecordDriverRatingJob
import app.api.request.RegistrationRequest
import app.api.request.RemovePaymentMethodRequest
import app.api.request.ResetPasswordRequest
import app.api.request.RideDetailsRequest
import app.api.request.RideDropoffSet
import app.api.request.RideStatusFetch
import app.api.request.RideSummaryPageFetch
import app.api.request.RideVehicleFetch
import app.api.request.RouteRequest
import app.api.request.SendDriverMessageRequest
import app.api.request.SendReceiptRequest
import app.api.request.SendUserGpsLocationRequest
import app.api.request.SetRideTipsJob
import app.api.request.SilentLogin
import app.api.request.ShareRideStatusUrlRequest
import app.api.request.SubsidizedRideFeatureFetch
import app.api.request.StreethailDropoffCheck
import app.api.request.TokenUpdate
import app.api.request.TokenizePayPalJob
import app.api.request.TokenizeCreditCardJob
import app.api.request.SwitchRidePaymentRequest
import app.api.request.Authenticate3dsRequest
import app.api.request.UnsetDefaultPaymentJob
import app.api.request.UpcomingRidesRequest
import app.api.request.UpdateBusinessProfileJob
import app.api.request.UpdateDropoffFareRequest
import app.api.request.UpdatePickupTimeJob
import app.api.request.UpdatePushStateJob
import app.api.request.UpdateUserJob
import app.api.request.UserBlocksRequest
import app.api.request.UserCancelChoicesFetch
import app.api.request.UserCancelResponseRequest
import app.api.request.UserLocationSuggestionsRequest
import app.api.request.UserProfileRequest
import app.api.request.UserSubsidiesFetch
import app.api.request.VerificationChallengeRequest
import app.api.request.VerifyCodeRequest
import app.api.request.VerifyEmailRequest
import app.api.request.VerifyPhoneRequest
import app.api.request.ZoneMessageViewedRequest
import app.api.request.ZoneMessagesRequest
import app.api.request.ServiceTypesRequest
import app.api.request.ReferralQrCodeRequest
import network.worker.BaseRequestWorker
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.Logger2
import connectivity.NetworkListener
import com.drabevia.android.taximagic.util.ConnectivityUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * One instance is both the executor and the target of connectivity callbacks. As a result,
 * requestsMap and networkAvailable are touched both by IO coroutines and by whatever thread
 * delivers onConnectionChanged, which is why every map access below is synchronized on the map
 * itself.
 */
class RequestManager() : TaxiApiService, NetworkListener {

    companion object {
        /**
         * Tag under which the connectivity changes, retries and logoutLocal are written to
         * Logger2.
         */
        private const val TAG = "RequestManager"
    }

    // Requests waiting for the network to come back, with the callers to resume.
    internal val requestsMap = mutableMapOf<BaseRequestWorker<*, out BaseRequestError>, Continuation<RequestResult<*>>>()
    /**
     * This is a var because logoutLocal cancels it and installs a new one. Each launch reads the
     * field at call time, so requests started after a logout run on the replacement scope. The
     * same scope is also handed to RequestExecution.
     */
    private var scope = CoroutineScope(Dispatchers.IO)
    /**
     * This is read once at construction, and from then on only onConnectionChanged writes it.
     * Within this class it serves only to detect a real change, so a callback that repeats the
     * current state does nothing.
     */
    internal var networkAvailable: Boolean = ConnectivityUtils.isNetworkAvailable(TaxiMagicApplication.application)

    init {
        // Registration happens in init, which runs after the property initializers above. As a
        // result, requestsMap and scope already exist when the first connectivity callback can
        // arrive.
        AppDependencies.connectivityWatcher.register(this)
    }

    /**
     * suspendCoroutine gives a continuation that may be resumed only once, so every path in the
     * private overload either resumes it or stores it for later, not both. The unchecked cast
     * widens the continuation to RequestResult<*> so that it can share requestsMap with requests
     * of other result types. The caller still receives RequestResult<T> because the same worker
     * produces the value.
     */
    suspend fun <T : Any> executeRequest(request: BaseRequestWorker<T, out BaseRequestError>): RequestResult<T> =
        suspendCoroutine { cont ->
            @Suppress("UNCHECKED_CAST")
            executeRequest(request, cont as Continuation<RequestResult<*>>)
        }

    /**
     * This acts only on an actual change of state. Going offline just records the flag and leaves
     * held requests where they are. Going online drains the whole map, so with three held requests
     * A, B and C the map ends empty and three new launches each resume their own caller later.
     */
    override fun onConnectionChanged(networkAvailable: Boolean) {
        if (this.networkAvailable != networkAvailable) {
            Logger2.debug(
                TAG,
                "Connection availability changed to from: ${this.networkAvailable}, to: $networkAvailable"
            )
            this.networkAvailable = networkAvailable
            if (networkAvailable) {
                // The drain holds the map lock. A retried request that lands on RetryPending again
                // must take the same lock to re-insert itself, so it waits until this loop has
                // finished instead of modifying the map mid-iteration.
                synchronized(requestsMap) {
                    val iterator = requestsMap.iterator()
                    while (iterator.hasNext()) {
                        val (key, value) = iterator.next()
                        // The entry is removed through the iterator before the retry starts. This
                        // avoids a concurrent-modification failure, and a retry that needs to wait
                        // again re-inserts the same worker and continuation as a fresh entry.
                        iterator.remove()
                        Logger2.debug(TAG, "network available, retry: ${key.javaClass.simpleName}")
                        // The original continuation is reused, so the caller that has been
                        // suspended since the first attempt gets the retry's result as if the
                        // first call had returned it.
                        executeRequest(key, value)
                    }
                }
            }
        }
    }

    // Runs the request; if it could not reach the network it is parked until connectivity returns.
    private fun executeRequest(
        request: BaseRequestWorker<*, out BaseRequestError>,
        cont: Continuation<RequestResult<*>>
    ) {
        // This local flag is shared by the coroutine and its completion handler. It turns true
        // only after one branch of the when has run, which lets the handler tell a coroutine that
        // already resumed or stored its caller from one that was cancelled before getting there.
        var finished = false
        // A launch on a scope that logoutLocal has just cancelled, in the gap before the field is
        // replaced, never runs its body. In that case finished stays false and the completion
        // handler resumes the caller with RetryPending.
        scope.launch {
            // The worker is cast to concrete type arguments only to fit RequestExecution's
            // signature. The result is then matched by its runtime type below.
            when (val result =
                RequestExecution(scope, request as BaseRequestWorker<Any?, BaseRequestError>)) {
                is RequestResult.Success -> {
                    // Success is handed straight back, so the suspended caller returns with this
                    // value.
                    cont.resume(result)
                }
                is RequestResult.ServerError, is RequestResult.ErrorMessage2,
                is RequestResult.FieldError, is RequestResult.VerificationRequired -> {
                    // These error results also end the call normally as return values, not
                    // exceptions. Callers must therefore check the result type themselves.
                    cont.resume(result)
                }
                is RequestResult.RetryPending -> {
                    // The continuation is stored but not resumed, so the caller stays suspended
                    // until connectivity returns or logoutLocal runs. The request instance is the
                    // key, so parking the same instance again replaces its earlier continuation.
                    // After logoutLocal cancelled the scope its map is cleared, so the caller is
                    // released here instead.
                    synchronized(requestsMap) { if (isActive) requestsMap[request] = cont else cont.resume(result) }
                }
            }
            // No suspension point lies between the chosen branch and this line, so once the when
            // has run the flag is set before the coroutine can complete.
            finished = true
        }.invokeOnCompletion { cause ->
            // A launch cancelled before it finished is neither resumed nor parked, so release it here.
            if (cause is CancellationException && !finished) cont.resume(RequestResult.RetryPending<Any>())
        }
    }

    /**
     * Each call builds a new worker, so two identical logins create two separate map keys if both
     * have to wait for the network.
     */
    override suspend fun login(loginBody: LoginBody, password: String) =
        executeRequest(LoginRequest(loginBody, password))

    /**
     * The password travels as its own argument next to the registration body rather than inside
     * it.
     */
    override suspend fun register(
        registrationBody: RegistrationBody,
        password: String
    ) = executeRequest(RegistrationRequest(registrationBody, password))

    override suspend fun pairRide(pairRideBody: PairRideBody) =
        executeRequest(PairRideRequest(pairRideBody))

    override suspend fun preBookRide(preBookBody: PreBookBody) =
        executeRequest(PreBookJob(preBookBody))

    /**
     * rideId, choiceId and comment reach the worker in the same order they are received.
     */
    override suspend fun sendUserCancelResponse(rideId: Int, choiceId: String, comment: String) =
        executeRequest(UserCancelResponseRequest(rideId, choiceId, comment))

    /**
     * This builds the same DefaultPaymentSet worker as setDefaultPaymentMethod, but here
     * profileType is non-null.
     */
    override suspend fun setPaymentMethodDefault(paymentMethodId: Int, profileType: String) =
        executeRequest(DefaultPaymentSet(paymentMethodId, profileType))

    override suspend fun verifyDeleteAccountCode(code: String, userId: String) =
        executeRequest(VerifyCodeRequest(code, userId))

    /**
     * fetchRideStatusUrl builds the same ShareRideStatusUrlRequest for a ride id.
     */
    override suspend fun fetchShareRideStatusUrl(rideId: Int) =
        executeRequest(ShareRideStatusUrlRequest(rideId))

    /**
     * Only the payment method id is sent for the streethail dropoff check.
     */
    override suspend fun checkStreethailDropoff(paymentMethodId: Int) = executeRequest(StreethailDropoffCheck(paymentMethodId))

    /**
     * The arguments go to TokenizeCreditCardJob in their declared order. The list of supported
     * 3DS versions may be null.
     */
    override suspend fun tokenizeCreditCard(
        card: CreditCardInfo,
        address: BillingAddress,
        cardholderName: String,
        jwtToken: String,
        supportedVersions: List<String>?
    ) = executeRequest(
        TokenizeCreditCardJob(
            card,
            address,
            cardholderName, jwtToken, supportedVersions
        )
    )

    override suspend fun requestDeleteAccountCode(userId: String) =
        executeRequest(DeleteAccountCodeRequest(userId))

    override suspend fun addPaymentToken(token: PaymentToken) =
        executeRequest(AddPaymentMethodRequest(token))

    override suspend fun updateUserAttributes(attributes: UserAttributes) =
        executeRequest(UpdateUserJob(attributes))

    override suspend fun fetchUpcomingRides() =
        executeRequest(UpcomingRidesRequest())

    /**
     * No arguments are taken; the worker type alone decides what is fetched.
     */
    override suspend fun fetchCurbCredits() = executeRequest(GetSpecificCreditsJob())

    override suspend fun fetchChatHistory(rideId: Int) = executeRequest(ChatHistoryFetch(rideId))

    override suspend fun resetPassword(login: String) = executeRequest(ResetPasswordRequest(login))

    override suspend fun fetchPaymentMethods() = executeRequest(PaymentMethodsRequest())

    override suspend fun fetchRideCredits(rideId: Int) = executeRequest(GetRideCreditsJob(rideId))

    override suspend fun fetchActiveRide(rideId: Int) = executeRequest(ActiveRideRequest(rideId))

    override suspend fun fetchUserProfile() = executeRequest(UserProfileRequest())

    /**
     * switchRidePayment builds the same SwitchRidePaymentRequest with the same three arguments.
     * payPalDeviceData may be null.
     */
    override suspend fun switchPaymentInRide(rideId: Int, paymentMethodId: Int, payPalDeviceData: String?) =
        executeRequest(SwitchRidePaymentRequest(rideId, paymentMethodId, payPalDeviceData))

    override suspend fun fetchVerificationChallenge() = executeRequest(VerificationChallengeRequest())

    override suspend fun fetchActiveRides() = executeRequest(ActiveRideListFetch())

    override suspend fun removePaymentMethod(paymentMethodId: Int) =
        executeRequest(RemovePaymentMethodRequest(paymentMethodId))

    /**
     * Only the password is passed; any other login data is not supplied from this class.
     */
    override suspend fun silentLogin(password: String) = executeRequest(SilentLogin(password))

    override suspend fun fetchPubnubAuthorization() = executeRequest(PubnubAuthorizationRequest())

    override suspend fun sendChatMessage(rideId: Int, message: OutgoingChatMessage) =
        executeRequest(ChatMessageSend(rideId, message))

    override suspend fun fetchConfigOptions() = executeRequest(ConfigOptionsFetch())

    override suspend fun fetchRideVehicle(rideId: Int) =
        executeRequest(RideVehicleFetch(rideId))

    /**
     * pickupTime may be null and is passed on unchanged.
     */
    override suspend fun fetchFleets(
        selectedCarType: String,
        paymentMethodId: Int,
        pickup: BookingLocationJson,
        dropoff: BookingLocationJson?,
        pickupTime: Long?
    ) = executeRequest(
        FleetListRequest(
            selectedCarType, paymentMethodId, pickup,
            dropoff, pickupTime
        )
    )

    override suspend fun fetchUserCancelChoices() = executeRequest(UserCancelChoicesFetch())

    override suspend fun sendDriverMessage(message: String, rideId: Int) =
        executeRequest(SendDriverMessageRequest(message, rideId))

    override suspend fun fetchReferralQrCode() = executeRequest(ReferralQrCodeRequest())

    override suspend fun fetchPaypalClientToken(jwtToken: String) = executeRequest(PaypalClientTokenRequest(jwtToken))

    override suspend fun fetchNearbyAirports(latitude: Double, longitude: Double) =
        executeRequest(NearbyAirportsRequest(latitude, longitude))

    /**
     * page and pageSize are passed through without range checks here, so any limits come from the
     * worker or the server.
     */
    override suspend fun fetchPagedRides(page: Int, pageSize: Int) =
        executeRequest(RideSummaryPageFetch(page, pageSize))

    override suspend fun fetchBookableEstimates(requestParams: RequestParams, token: String) =
        executeRequest(BookableEstimatesRequest(requestParams, token))

    override suspend fun fetchBookingBlocks() = executeRequest(UserBlocksRequest())

    override suspend fun addPromoCode(promoCode: String) = executeRequest(AddPromoCodeRequest(promoCode))

    override suspend fun fetchPublishableKeys() = executeRequest(PublishableKeysRequest())

    override suspend fun updatePickupTime(rideId: Int, body: UpdatePickupTimeBody) =
        executeRequest(UpdatePickupTimeJob(rideId, body))

    override suspend fun fetchCompanyUserMetadata() = executeRequest(CompanyUserMetadataFetch())

    override suspend fun fetchZoneMessages(
        latitude: Double,
        longitude: Double,
        messageType: String,
    ) = executeRequest(
        ZoneMessagesRequest(
            latitude,
            longitude,
            messageType
        )
    )

    override suspend fun recordZoneMessageViewed(zoneMessageId: String) =
        executeRequest(ZoneMessageViewedRequest(zoneMessageId))

    /**
     * estimateId may be null, and isStreethail is forwarded as given.
     */
    override suspend fun setRideDropoff(
        rideId: Int,
        dropoff: BookingLocationJson,
        isStreethail: Boolean,
        estimateId: Long?
    ) = executeRequest(
        RideDropoffSet(
            rideId, dropoff, isStreethail,
            estimateId
        )
    )

    /**
     * The rating is not range-checked here, and the comment may be null.
     */
    override suspend fun submitRideReview(rideId: Int, rating: Int, comment: String?) =
        executeRequest(RecordDriverRatingJob(rideId, rating, comment))

    /**
     * The amount is a string and is forwarded without parsing or formatting.
     */
    override suspend fun makePayment(amount: String, rideId: Int) =
        executeRequest(MakePaymentJob(amount, rideId))

    override suspend fun acceptTerms() = executeRequest(AcceptTermsRequest())

    /**
     * checkSubsidizedRideFeature and fetchSubsidizedRideFeature both build a
     * SubsidizedRideFeatureFetch with no arguments.
     */
    override suspend fun checkSubsidizedRideFeature() = executeRequest(SubsidizedRideFeatureFetch())

    override suspend fun fetchSubsidizedRideFeature() = executeRequest(SubsidizedRideFeatureFetch())

    override suspend fun fetchEstimatedFareDetails(fareEstimateId: Long) =
        executeRequest(GetEstimatedFareDetailsJob(fareEstimateId))

    /**
     * All three arguments may be null here. tokenizePayPal builds the same worker but requires a
     * nonce and a JWT token.
     */
    override suspend fun registerPayPal(nonce: String?, deviceData: String?, jwtToken: String?) =
        executeRequest(TokenizePayPalJob(nonce, deviceData, jwtToken))

    override suspend fun fetchEmailVerificationToken(forBusinessProfile: Boolean) =
        executeRequest(EmailVerificationTokenRequest(forBusinessProfile))

    override suspend fun fetchUserSubsidies() = executeRequest(UserSubsidiesFetch())

    override suspend fun fetchServiceTypes(requestParams: RequestParams) =
        executeRequest(ServiceTypesRequest(requestParams))

    /**
     * A ride id goes in, and the worker used is EstimatedFareRequest.
     */
    override suspend fun fetchRideFareDetails(rideId: Int) =
        executeRequest(EstimatedFareRequest(rideId))

    /**
     * The two true flags are fixed here. Only rideId, factor and initialEtaTimeMins come from the
     * caller, and initialEtaTimeMins is passed last.
     */
    override suspend fun confirmCancellation(rideId: Int, initialEtaTimeMins: Int, factor: String) =
        executeRequest(
            CancellationConfirm(
                rideId,
                true,
                factor, true, initialEtaTimeMins
            )
        )

    override suspend fun fetchUserLocationSuggestions(latitude: Double, longitude: Double) =
        executeRequest(UserLocationSuggestionsRequest(latitude, longitude))

    override suspend fun verifyPhoneCode(code: String, token: String?) =
        executeRequest(VerifyPhoneRequest(code, token))

    override suspend fun updatePushState(pushEnabled: Boolean, deviceToken: String) =
        executeRequest(UpdatePushStateJob(pushEnabled, deviceToken))

    override suspend fun deleteManualBusinessProfile(userId: String, profileId: String) =
        executeRequest(ManualBusinessProfileDelete(userId, profileId))

    override suspend fun fetchRideStatus(rideId: Int) = executeRequest(RideStatusFetch(rideId))

    override suspend fun addTip(rideId: Int, tips: Tips) =
        executeRequest(SetRideTipsJob(rideId, tips))

    override suspend fun authenticate3ds(
        threeDsServerTransactionId: String,
        threeDsVersion: String,
        veripayToken: String,
        jwtToken: String,
        authRequestParams: AuthenticationRequestParameters
    ) = executeRequest(
        AuthenticateIn3DSCreditCardRequest(
            threeDsServerTransactionId,
            threeDsVersion,
            veripayToken,
            jwtToken,
            authRequestParams
        )
    )

    override suspend fun fetchCompanyMetadata() = executeRequest(GetCompanyMetadataJob())

    /**
     * The flag is handed to TokenUpdate unchanged, and this class takes no logout action itself.
     */
    override suspend fun updateToken(logoutIfExpired: Boolean) =
        executeRequest(TokenUpdate(logoutIfExpired))

    override suspend fun fetchPairedRideStatus(pairingId: Int) =
        executeRequest(PairedRideStatusJob(pairingId))

    override suspend fun fetchJwtToken() = executeRequest(GetJwtTokenJob())

    override suspend fun fetchActiveRideRoute(rideId: Int) = executeRequest(ActiveRideRouteRequest(rideId))

    /**
     * The ride id and the initial ETA in minutes are passed in that order.
     */
    override suspend fun fetchCancellationMessage(rideId: Int, initialEtaTimeMins: Int) =
        executeRequest(CancellationMessageRequest(rideId, initialEtaTimeMins))

    override suspend fun sendReceipt(rideId: Int) = executeRequest(SendReceiptRequest(rideId))

    override suspend fun fetchRoute(routeId: Int) = executeRequest(RouteRequest(routeId))

    override suspend fun requestDriverCallback(rideId: Int) = executeRequest(DriverCallbackSend(rideId))

    /**
     * This builds the same worker as fetchShareRideStatusUrl.
     */
    override suspend fun fetchRideStatusUrl(rideId: Int) =
        executeRequest(ShareRideStatusUrlRequest(rideId))

    override suspend fun fetchRideDetails(rideId: Int) = executeRequest(RideDetailsRequest(rideId))

    override suspend fun verifyEmailCode(
        code: String,
        token: String?, forBusinessProfile: Boolean,
    ) = executeRequest(
        VerifyEmailRequest(
            code, token,
            forBusinessProfile
        )
    )

    /**
     * The body is passed before the user id, the reverse of this method's parameter order.
     */
    override suspend fun createBusinessProfile(
        userId: String,
        body: UserBusinessProfileBody,
    ) = executeRequest(
        BusinessProfileCreate(
            body,
            userId
        )
    )

    /**
     * The body comes first here too. userId and profileId follow in declared order.
     */
    override suspend fun updateBusinessProfile(
        userId: String,
        profileId: Int,
        requestBody: UserBusinessProfileBody
    ) =
        executeRequest(
            UpdateBusinessProfileJob(
                requestBody,
                userId,
                profileId
            )
        )

    /**
     * pickupTime may be null and is passed on unchanged.
     */
    override suspend fun fetchEstimatedFare(
        pickup: BookingLocationJson,
        dropoff: BookingLocationJson,
        selectedCarType: String,
        paymentMethodId: Int,
        providerId: String,
        pickupTime: Long?,
        passengers: Int
    ) = executeRequest(
        GetEstimatedFareJob(
            pickup, dropoff,
            selectedCarType, paymentMethodId,
            providerId, pickupTime, passengers
        )
    )

    /**
     * Only the user id is sent; any code check happens through verifyDeleteAccountCode, which this
     * method does not call.
     */
    override suspend fun deleteAccount(userId: String) = executeRequest(AccountDelete(userId))

    override suspend fun confirmBooking(bookingBody: BookingBody) =
        executeRequest(BookRideRequest(bookingBody))

    override suspend fun unsetDefaultPaymentMethod(paymentMethodId: Int, profileType: String?) =
        executeRequest(UnsetDefaultPaymentJob(paymentMethodId, profileType))

    /**
     * deviceData is non-null here, while reconcileRide accepts null for it with the same
     * ReconcileJob.
     */
    override suspend fun reconcile(paymentMethodId: Int, rideId: Int, userBlockId: Int, deviceData: String) =
        executeRequest(ReconcileJob(paymentMethodId, rideId, userBlockId, deviceData))

    override suspend fun fetchPhoneToken(solution: String) =
        executeRequest(PhoneTokenRequest(solution))

    /**
     * The call is named calculateDropoffFare, but it builds an UpdateDropoffFareRequest from the
     * ride id and curb location.
     */
    override suspend fun calculateDropoffFare(rideId: Int, location: CurbLocation, ) =
        executeRequest(UpdateDropoffFareRequest(rideId, location))

    /**
     * The ride id arrives as the parameter named ride and is passed third, after the coordinates.
     */
    override suspend fun sendUserGpsLocation(
        latitude: Double,
        longitude: Double,
        ride: Int
    ) = executeRequest(SendUserGpsLocationRequest(latitude, longitude, ride))

    /**
     * The order of steps matters. Cancelling first means any running request that later reaches
     * RetryPending sees its scope inactive and resumes itself instead of entering the map.
     * Draining second releases everything stored before the cancel. Replacing the scope last lets
     * later calls run. networkAvailable is left unchanged.
     */
    override fun logoutLocal() {
        Logger2.debug(TAG, "cancellAll")
        scope.cancel()
        synchronized(requestsMap) {
            // Stored callers are released with RetryPending rather than an exception, so they come
            // back like a request that never reached the network.
            requestsMap.forEach { it.value.resume(RequestResult.RetryPending<Any>()) }
            requestsMap.clear()
        }
        // Any request started after this point launches on the new scope and can be held again.
        scope = CoroutineScope(Dispatchers.IO)
    }

    /**
     * This uses Authenticate3dsRequest with three tokens, unlike authenticate3ds, which builds
     * AuthenticateIn3DSCreditCardRequest with version and parameters.
     */
    override suspend fun verifyCard(threeDsServerTransactionId: String, veripayToken: String, jwtToken: String) =
        executeRequest(Authenticate3dsRequest(threeDsServerTransactionId, veripayToken, jwtToken))


    /**
     * The fully qualified name resolves to the same imported SwitchRidePaymentRequest class.
     */
    override suspend fun switchRidePayment(rideId: Int, paymentMethodId: Int, payPalDeviceData: String?) =
        executeRequest(app.api.request.SwitchRidePaymentRequest(rideId, paymentMethodId, payPalDeviceData))

    /**
     * profileType may be null here, unlike setPaymentMethodDefault.
     */
    override suspend fun setDefaultPaymentMethod(paymentMethodId: Int, profileType: String?) =
        executeRequest(DefaultPaymentSet(paymentMethodId, profileType))

    override suspend fun reconcileRide(paymentMethodId: Int, rideId: Int, userBlockId: Int, deviceData: String?) =
        executeRequest(ReconcileJob(paymentMethodId, rideId, userBlockId, deviceData))

    /**
     * The qualified name refers to the same TokenizePayPalJob used by registerPayPal.
     */
    override suspend fun tokenizePayPal(nonce: String, deviceData: String?, jwtToken: String) =
        executeRequest(app.api.request.TokenizePayPalJob(nonce, deviceData, jwtToken))
    /**
     * This takes no arguments and builds a PhoneVerificationStatusRequest.
     */
    override suspend fun checkPhoneVerification() = executeRequest(PhoneVerificationStatusRequest())
}
