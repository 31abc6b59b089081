/*
 * Declares the client contract for the taxi backend, covering sign-in and phone or email
 * verification, profile and business profiles, payment methods with card and PayPal tokenization
 * and 3-D Secure, fare estimates and booking, and in-ride actions such as chat, tips, dropoff
 * changes, payment switches, cancellation and review. Every call except logoutLocal is suspending
 * and hands back a RequestResult wrapping the typed payload, with Void standing for calls whose
 * caller gets no value back. Rides, payment methods, routes and pairings are addressed by Int ids,
 * fare estimates by Long and users by String, so callers must keep these id types apart. Card,
 * PayPal and 3-D Secure calls return generated protobuf Way2I messages, while the rest use the
 * app's data-model classes.
 */
package com.drabevia.android.taximagic.network

import com.drabevia.android.taximagic.data.model.network.RideStatus
import com.drabevia.android.taximagic.data.model.network.BusinessProfile
import com.drabevia.android.taximagic.data.model.network.ConfigOption
import com.drabevia.android.taximagic.data.model.network.CurbCreditInfo
import com.drabevia.android.taximagic.data.model.network.EstimatedFareDetails
import com.drabevia.android.taximagic.data.model.network.JWTToken
import com.drabevia.android.taximagic.data.model.network.PNVerification
import com.drabevia.android.taximagic.data.model.network.PaypalClientToken
import com.drabevia.android.taximagic.data.model.network.PublishableKeys
import com.drabevia.android.taximagic.data.model.network.PubnubAuthorization
import com.drabevia.android.taximagic.data.model.network.ReconcileResponse
import com.drabevia.android.taximagic.data.model.network.ReferralQrCodeResponse
import com.drabevia.android.taximagic.data.model.network.RideDetails
import com.drabevia.android.taximagic.data.model.network.TokenUpdateResponse
import com.drabevia.android.taximagic.data.model.network.UpdatePushResponse
import com.drabevia.android.taximagic.data.model.network.UserAttributesJson
import com.drabevia.android.taximagic.data.model.network.UserCancelChoices
import com.drabevia.android.taximagic.data.model.network.UserProfileResponse
import com.drabevia.android.taximagic.generated.protobuf.Way2I.ThreeDsAuthResponse
import com.drabevia.android.taximagic.generated.protobuf.Way2I
import com.drabevia.android.taximagic.data.model.network.Esignature
import com.drabevia.android.taximagic.data.model.network.RideStatusShareLink
import com.drabevia.android.taximagic.data.model.network.RideVehicle
import com.drabevia.android.taximagic.data.model.network.UpdatedFare
import com.drabevia.android.taximagic.data.model.network.MetadataItemJson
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
import com.drabevia.android.taximagic.data.model.network.PairedRide
import com.drabevia.android.taximagic.data.model.network.PaymentToken
import com.drabevia.android.taximagic.data.model.network.PreBookBody
import com.drabevia.android.taximagic.data.model.RegistrationBody
import com.drabevia.android.taximagic.data.model.network.LoginResponse
import com.drabevia.android.taximagic.data.model.network.PasswordResetResponse
import com.drabevia.android.taximagic.data.model.network.RegistrationUser
import com.drabevia.android.taximagic.data.model.network.VerificationChallenge
import com.drabevia.android.taximagic.data.model.network.VerificationResponse
import com.drabevia.android.taximagic.data.model.network.VerificationToken
import com.drabevia.android.taximagic.data.model.network.UpdatePickupTimeBody
import com.drabevia.android.taximagic.data.model.network.UserAttributes
import com.drabevia.android.taximagic.data.model.network.UserBusinessProfileBody
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.drabevia.android.taximagic.data.model.network.BookingBlocks
import com.drabevia.android.taximagic.data.model.network.BookingResponseBody
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.data.model.network.CancellationMessageResponse
import com.drabevia.android.taximagic.data.model.network.EstimatedFare
import com.drabevia.android.taximagic.data.model.network.Feature
import com.drabevia.android.taximagic.data.model.network.Fleet
import com.drabevia.android.taximagic.data.model.network.NearbyAirportsResponse
import com.drabevia.android.taximagic.data.model.network.PreBookResponse
import com.drabevia.android.taximagic.data.model.network.RideFareDetails
import com.drabevia.android.taximagic.data.model.network.RideSummaryList
import com.drabevia.android.taximagic.data.model.network.RouteResponse
import com.drabevia.android.taximagic.data.model.network.ServiceTypesEstimatesResponse
import com.drabevia.android.taximagic.data.model.network.ServiceTypesResponse
import com.drabevia.android.taximagic.data.model.network.UserLocationSuggestions
import com.drabevia.android.taximagic.data.model.network.UserSubsidy
import com.drabevia.android.taximagic.data.model.network.ZoneMessages
import com.ul.emvco3ds.sdk.spec.AuthenticationRequestParameters

/**
 * Implementations are handed every identifier and token explicitly except where a method takes
 * none, such as acceptTerms or fetchUserProfile, in which case the target account is not chosen by
 * the caller; the lone non-suspending member, logoutLocal, returns nothing and reports no
 * RequestResult.
 */
interface TaxiApiService {
    /**
     * Most ride-scoped calls here take the ride id as an Int.
     */
    suspend fun fetchRideCredits(rideId: Int): RequestResult<CurbCreditInfo>

    /**
     * Takes no user id, so the account it applies to is never chosen through its arguments.
     */
    suspend fun acceptTerms(): RequestResult<Void>

    /**
     * Creation is keyed only by the String user id; the returned BusinessProfile is what supplies
     * the id that later updates need.
     */
    suspend fun createBusinessProfile(userId: String, body: UserBusinessProfileBody): RequestResult<BusinessProfile>

    /**
     * The profile id is an Int here but a String in deleteManualBusinessProfile, so callers
     * holding one form must convert it for the other call.
     */
    suspend fun updateBusinessProfile(userId: String, profileId: Int, requestBody: UserBusinessProfileBody): RequestResult<BusinessProfile>

    /**
     * The token may be null, unlike the code, so a verification can be submitted without a
     * previously fetched VerificationToken.
     */
    suspend fun verifyPhoneCode(code: String, token: String?): RequestResult<VerificationResponse>

    /**
     * The logoutIfExpired flag lets a caller decide whether an expired session should end the
     * login or only report failure.
     */
    suspend fun updateToken(logoutIfExpired: Boolean): RequestResult<TokenUpdateResponse>

    suspend fun fetchUserLocationSuggestions(latitude: Double, longitude: Double): RequestResult<UserLocationSuggestions>

    /**
     * Estimate ids are Long, not Int like ride ids, and the result is a list of detail entries for
     * one estimate.
     */
    suspend fun fetchEstimatedFareDetails(fareEstimateId: Long): RequestResult<List<EstimatedFareDetails>>

    suspend fun resetPassword(login: String): RequestResult<PasswordResetResponse>

    suspend fun fetchServiceTypes(requestParams: RequestParams): RequestResult<ServiceTypesResponse>

    /**
     * Has exactly the signature of switchRidePayment declared further down, with PayPal device
     * data nullable in both.
     */
    suspend fun switchPaymentInRide(rideId: Int, paymentMethodId: Int, payPalDeviceData: String?): RequestResult<ActiveRide>

    suspend fun fetchConfigOptions(): RequestResult<List<ConfigOption>>

    /**
     * A device token is required even when pushEnabled is false, so disabling push still
     * identifies the device.
     */
    suspend fun updatePushState(pushEnabled: Boolean, deviceToken: String): RequestResult<UpdatePushResponse>

    /**
     * Shares rideId and initialEtaTimeMins with confirmCancellation and returns the same
     * CancellationMessageResponse type; this call takes no factor argument.
     */
    suspend fun fetchCancellationMessage(rideId: Int, initialEtaTimeMins: Int): RequestResult<CancellationMessageResponse>

    suspend fun fetchPaypalClientToken(jwtToken: String): RequestResult<PaypalClientToken>

    suspend fun addPaymentToken(token: PaymentToken): RequestResult<CSPaymentMethod>

    suspend fun preBookRide(preBookBody: PreBookBody): RequestResult<PreBookResponse>

    suspend fun sendDriverMessage(message: String, rideId: Int): RequestResult<Void>

    /**
     * Unlike reconcileRide, device data is non-null here, so a caller with no device data must use
     * reconcileRide.
     */
    suspend fun reconcile(paymentMethodId: Int, rideId: Int, userBlockId: Int, deviceData: String): RequestResult<ReconcileResponse>

    /**
     * The server transaction id, veripay token and JWT are the same three strings verifyCard
     * takes, and the EMVCo SDK's AuthenticationRequestParameters carry the device-side 3-D Secure
     * data.
     */
    suspend fun authenticate3ds(threeDsServerTransactionId: String, threeDsVersion: String, veripayToken: String, jwtToken: String, authRequestParams: AuthenticationRequestParameters): RequestResult<ThreeDsAuthResponse>

    suspend fun sendUserGpsLocation(latitude: Double, longitude: Double, ride: Int): RequestResult<Void>

    suspend fun requestDeleteAccountCode(userId: String): RequestResult<Void>

    /**
     * The password travels as its own argument rather than inside RegistrationBody, as it does for
     * login.
     */
    suspend fun register(registrationBody: RegistrationBody, password: String): RequestResult<RegistrationUser>

    suspend fun recordZoneMessageViewed(zoneMessageId: String): RequestResult<Void>

    suspend fun fetchActiveRide(rideId: Int): RequestResult<ActiveRide>

    suspend fun calculateDropoffFare(rideId: Int, location: CurbLocation): RequestResult<UpdatedFare>

    suspend fun fetchPublishableKeys(): RequestResult<PublishableKeys>

    /**
     * Returns a LoginResponse, the same type as silentLogin, which needs only a password and no
     * LoginBody.
     */
    suspend fun login(loginBody: LoginBody, password: String): RequestResult<LoginResponse>

    suspend fun fetchJwtToken(): RequestResult<JWTToken>

    /**
     * supportedVersions is nullable, so a card may be tokenized without listing supported
     * versions; the cardholder name and billing address are separate from the card data.
     */
    suspend fun tokenizeCreditCard(card: CreditCardInfo, address: BillingAddress, cardholderName: String, jwtToken: String, supportedVersions: List<String>?): RequestResult<Way2I.RegisterAndTokenizeCreditCardResponse>

    /**
     * All three arguments are nullable here, whereas tokenizePayPal requires the nonce and JWT and
     * returns the same RegisterPayPalResponse.
     */
    suspend fun registerPayPal(nonce: String?, deviceData: String?, jwtToken: String?): RequestResult<Way2I.RegisterPayPalResponse>

    suspend fun fetchActiveRideRoute(rideId: Int): RequestResult<List<RouteResponse>>

    /**
     * profileType is non-null here; setDefaultPaymentMethod and unsetDefaultPaymentMethod accept
     * null.
     */
    suspend fun setPaymentMethodDefault(paymentMethodId: Int, profileType: String): RequestResult<Void>

    suspend fun requestDriverCallback(rideId: Int): RequestResult<com.drabevia.android.taximagic.data.model.network.DriverCallbackResponse>

    suspend fun fetchUserSubsidies(): RequestResult<UserSubsidy>

    suspend fun removePaymentMethod(paymentMethodId: Int): RequestResult<Void>

    /**
     * Dropoff and pickup time are optional, so fleets can be listed before a destination is set or
     * for an immediate pickup when pickupTime is null.
     */
    suspend fun fetchFleets(selectedCarType: String, paymentMethodId: Int, pickup: BookingLocationJson, dropoff: BookingLocationJson?, pickupTime: Long?): RequestResult<List<Fleet>>

    suspend fun confirmBooking(bookingBody: BookingBody): RequestResult<BookingResponseBody>

    suspend fun updateUserAttributes(attributes: UserAttributes): RequestResult<UserAttributesJson>

    suspend fun fetchPaymentMethods(): RequestResult<List<CSPaymentMethod>>

    suspend fun addPromoCode(promoCode: String): RequestResult<CurbCreditInfo>

    suspend fun verifyDeleteAccountCode(code: String, userId: String): RequestResult<Void>

    /**
     * forBusinessProfile selects whether the email being verified belongs to the business profile,
     * matching the flag on fetchEmailVerificationToken.
     */
    suspend fun verifyEmailCode(code: String, token: String?, forBusinessProfile: Boolean): RequestResult<VerificationResponse>

    suspend fun fetchChatHistory(rideId: Int): RequestResult<com.drabevia.android.taximagic.data.model.network.ChatHistory>

    suspend fun addTip(rideId: Int, tips: Tips): RequestResult<ActiveRide>

    suspend fun fetchBookingBlocks(): RequestResult<BookingBlocks>

    /**
     * isStreethail and an optional Long estimate id accompany the new dropoff; the updated
     * ActiveRide is returned rather than a bare status.
     */
    suspend fun setRideDropoff(rideId: Int, dropoff: BookingLocationJson, isStreethail: Boolean, estimateId: Long?): RequestResult<ActiveRide>

    /**
     * Queried per payment method, so availability of streethail dropoff may differ between a
     * user's payment methods.
     */
    suspend fun checkStreethailDropoff(paymentMethodId: Int): RequestResult<Feature>

    suspend fun sendUserCancelResponse(rideId: Int, choiceId: String, comment: String): RequestResult<Void>

    suspend fun fetchRideVehicle(rideId: Int): RequestResult<RideVehicle>

    suspend fun fetchPhoneToken(solution: String): RequestResult<VerificationToken>

    suspend fun fetchRideStatus(rideId: Int): RequestResult<RideStatus>

    /**
     * The amount is passed as a String, so any formatting or rounding happens before the call, and
     * the result is an Esignature.
     */
    suspend fun makePayment(amount: String, rideId: Int): RequestResult<Esignature>

    suspend fun fetchUserProfile(): RequestResult<UserProfileResponse>

    suspend fun fetchUserCancelChoices(): RequestResult<UserCancelChoices>

    suspend fun updatePickupTime(rideId: Int, body: UpdatePickupTimeBody): RequestResult<ActiveRide>

    /**
     * Both ids are Strings here, unlike updateBusinessProfile, which takes an Int profile id.
     */
    suspend fun deleteManualBusinessProfile(userId: String, profileId: String): RequestResult<Void>

    /**
     * Takes the same three strings as authenticate3ds but no request parameters, returning a
     * protobuf ResponseData.
     */
    suspend fun verifyCard(threeDsServerTransactionId: String, veripayToken: String, jwtToken: String): RequestResult<Way2I.ResponseData>

    suspend fun deleteAccount(userId: String): RequestResult<Void>

    suspend fun fetchUpcomingRides(): RequestResult<RideSummaryList>

    suspend fun fetchActiveRides(): RequestResult<RideSummaryList>

    /**
     * profileType is nullable, the same as setDefaultPaymentMethod and unlike
     * setPaymentMethodDefault.
     */
    suspend fun unsetDefaultPaymentMethod(paymentMethodId: Int, profileType: String?): RequestResult<Void>

    suspend fun silentLogin(password: String): RequestResult<LoginResponse>

    suspend fun fetchCurbCredits(): RequestResult<CurbCreditInfo>

    /**
     * Has the same no-argument signature and Feature result as checkSubsidizedRideFeature.
     */
    suspend fun fetchSubsidizedRideFeature(): RequestResult<Feature>

    /**
     * page and pageSize are passed through unchecked by the signature, and the result type matches
     * fetchUpcomingRides and fetchActiveRides.
     */
    suspend fun fetchPagedRides(page: Int, pageSize: Int): RequestResult<RideSummaryList>

    suspend fun fetchEmailVerificationToken(forBusinessProfile: Boolean): RequestResult<VerificationToken>

    /**
     * Values are plain Strings here, while fetchCompanyMetadata returns MetadataItemJson values
     * under each key.
     */
    suspend fun fetchCompanyUserMetadata(): RequestResult<Map<String, String>>

    suspend fun fetchPairedRideStatus(pairingId: Int): RequestResult<PairedRide>

    suspend fun checkSubsidizedRideFeature(): RequestResult<Feature>

    suspend fun fetchVerificationChallenge(): RequestResult<VerificationChallenge>

    /**
     * The factor string is the only addition over fetchCancellationMessage, which takes the same
     * ride and ETA arguments.
     */
    suspend fun confirmCancellation(rideId: Int, initialEtaTimeMins: Int, factor: String): RequestResult<CancellationMessageResponse>

    suspend fun submitRideReview(rideId: Int, rating: Int, comment: String?): RequestResult<Void>

    suspend fun fetchNearbyAirports(latitude: Double, longitude: Double): RequestResult<List<NearbyAirportsResponse>>

    /**
     * Same signature and RideStatusShareLink result as fetchRideStatusUrl.
     */
    suspend fun fetchShareRideStatusUrl(rideId: Int): RequestResult<RideStatusShareLink>

    suspend fun pairRide(pairRideBody: PairRideBody): RequestResult<PairedRide>

    /**
     * Dropoff is required here, unlike fetchFleets, and the Long pickupTime stays optional for an
     * immediate pickup; providerId and passengers narrow the estimate.
     */
    suspend fun fetchEstimatedFare(pickup: BookingLocationJson, dropoff: BookingLocationJson, selectedCarType: String, paymentMethodId: Int, providerId: String, pickupTime: Long?, passengers: Int): RequestResult<EstimatedFare>

    suspend fun fetchZoneMessages(latitude: Double, longitude: Double, messageType: String): RequestResult<ZoneMessages>

    suspend fun fetchPubnubAuthorization(): RequestResult<PubnubAuthorization>

    /**
     * Takes the same RequestParams as fetchServiceTypes plus a token string, and returns estimates
     * rather than plain service types.
     */
    suspend fun fetchBookableEstimates(requestParams: RequestParams, token: String): RequestResult<ServiceTypesEstimatesResponse>

    suspend fun fetchReferralQrCode(): RequestResult<ReferralQrCodeResponse>

    /**
     * Not suspending and returns nothing, so callers cannot await it or learn whether it failed.
     */
    fun logoutLocal()

    suspend fun fetchRoute(routeId: Int): RequestResult<RouteResponse>

    suspend fun sendChatMessage(rideId: Int, message: OutgoingChatMessage): RequestResult<Void>

    suspend fun fetchRideFareDetails(rideId: Int): RequestResult<RideFareDetails>

    /**
     * Moves an ongoing ride to another payment method; payPalDeviceData is sent only for PayPal.
     */
    suspend fun switchRidePayment(rideId: Int, paymentMethodId: Int, payPalDeviceData: String?): RequestResult<ActiveRide>

    /**
     * Same requests as setPaymentMethodDefault and reconcile, whose last parameter may be null here: a
     * personal default payment has no profile type, and only PayPal has device data.
     */
    suspend fun setDefaultPaymentMethod(paymentMethodId: Int, profileType: String?): RequestResult<Void>

    suspend fun reconcileRide(paymentMethodId: Int, rideId: Int, userBlockId: Int, deviceData: String?): RequestResult<ReconcileResponse>

    /** Registers a PayPal account from its Braintree nonce and device data, with the user's JWT. */
    suspend fun tokenizePayPal(nonce: String, deviceData: String?, jwtToken: String): RequestResult<com.drabevia.android.taximagic.generated.protobuf.Way2I.RegisterPayPalResponse>
    /**
     * Returns RideDetails, a different type from the ActiveRide that fetchActiveRide returns for
     * the same ride id.
     */
    suspend fun fetchRideDetails(rideId: Int): RequestResult<RideDetails>

    suspend fun sendReceipt(rideId: Int): RequestResult<Void>

    suspend fun fetchRideStatusUrl(rideId: Int): RequestResult<RideStatusShareLink>

    suspend fun fetchCompanyMetadata(): RequestResult<Map<String, MetadataItemJson>>

    /**
     * Takes no arguments, so the phone number being checked is never chosen by the caller.
     */
    suspend fun checkPhoneVerification(): RequestResult<PNVerification>
}
