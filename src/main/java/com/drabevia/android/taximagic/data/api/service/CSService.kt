/*
 * Declares the Retrofit contract the app uses to reach its ride backend: accounts and login,
 * profile and push settings, payment methods, fleet and fare lookups, booking, live-ride changes,
 * cancellation, chat, history, promo credits and business profiles. Each method only builds a
 * Call. Nothing goes over the network until a caller runs execute() or enqueue(), and a Call can
 * run only once, so retries need clone(). Paths have no leading slash, so they resolve against the
 * base URL of the Retrofit instance that creates the interface. Several methods share one endpoint
 * and differ only in the query parameters or body type they send.
 */
package com.drabevia.android.taximagic.data.api.service

import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.drabevia.android.taximagic.data.model.network.BookingBlocks
import com.drabevia.android.taximagic.data.model.network.BookingBody
import com.drabevia.android.taximagic.data.model.network.BookingResponseBody
import com.drabevia.android.taximagic.data.model.network.BusinessProfile
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.data.model.network.CancellationMessageResponse
import com.drabevia.android.taximagic.data.model.network.ChatHistory
import com.drabevia.android.taximagic.data.model.network.ConfigOption
import com.drabevia.android.taximagic.data.model.network.CurbCreditInfo
import com.drabevia.android.taximagic.data.model.network.DriverCallbackResponse
import com.drabevia.android.taximagic.data.model.network.DropoffLocationBody
import com.drabevia.android.taximagic.data.model.network.Esignature
import com.drabevia.android.taximagic.data.model.network.EstimatedFare
import com.drabevia.android.taximagic.data.model.network.EstimatedFareDetails
import com.drabevia.android.taximagic.data.model.network.Feature
import com.drabevia.android.taximagic.data.model.network.Fleet
import com.drabevia.android.taximagic.data.model.network.JWTToken
import com.drabevia.android.taximagic.data.model.network.LoginResponse
import com.drabevia.android.taximagic.data.model.network.MessageBody
import com.drabevia.android.taximagic.data.model.network.MetadataItemJson
import com.drabevia.android.taximagic.data.model.network.NearbyAirportsResponse
import com.drabevia.android.taximagic.data.model.network.OutgoingChatMessage
import com.drabevia.android.taximagic.data.model.network.PNVerification
import com.drabevia.android.taximagic.data.model.network.PairRideBody
import com.drabevia.android.taximagic.data.model.network.PairedRide
import com.drabevia.android.taximagic.data.model.network.PasswordResetResponse
import com.drabevia.android.taximagic.data.model.network.PaymentToken
import com.drabevia.android.taximagic.data.model.network.PreBookBody
import com.drabevia.android.taximagic.data.model.network.PreBookResponse
import com.drabevia.android.taximagic.data.model.network.PublishableKeys
import com.drabevia.android.taximagic.data.model.network.PubnubAuthorization
import com.drabevia.android.taximagic.data.model.network.ReconcileResponse
import com.drabevia.android.taximagic.data.model.network.ReferralQrCodeResponse
import com.drabevia.android.taximagic.data.model.RegistrationBody
import com.drabevia.android.taximagic.data.model.network.RegistrationUser
import com.drabevia.android.taximagic.data.model.network.RideDetails
import com.drabevia.android.taximagic.data.model.network.RideFareDetails
import com.drabevia.android.taximagic.data.model.network.RideStatus
import com.drabevia.android.taximagic.data.model.network.RideStatusShareLink
import com.drabevia.android.taximagic.data.model.network.RideSummaryList
import com.drabevia.android.taximagic.data.model.network.RideTipsAmountRequestBody
import com.drabevia.android.taximagic.data.model.network.RideTipsPercentRequestBody
import com.drabevia.android.taximagic.data.model.network.RideVehicle
import com.drabevia.android.taximagic.data.model.network.RouteResponse
import com.drabevia.android.taximagic.data.model.network.ServiceTypesEstimatesResponse
import com.drabevia.android.taximagic.data.model.network.ServiceTypesResponse
import com.drabevia.android.taximagic.data.model.network.SetDefaultPaymentBody
import com.drabevia.android.taximagic.data.model.network.SwitchPaymentBody
import com.drabevia.android.taximagic.data.model.network.UpdatePickupTimeBody
import com.drabevia.android.taximagic.data.model.network.UpdatePushBody
import com.drabevia.android.taximagic.data.model.network.UpdatePushResponse
import com.drabevia.android.taximagic.data.model.network.UpdatedFare
import com.drabevia.android.taximagic.data.model.network.UserAttributes
import com.drabevia.android.taximagic.data.model.network.UserAttributesJson
import com.drabevia.android.taximagic.data.model.network.UserBusinessProfileBody
import com.drabevia.android.taximagic.data.model.network.UserCancelChoices
import com.drabevia.android.taximagic.data.model.network.UserLocationSuggestions
import com.drabevia.android.taximagic.data.model.network.UserProfileResponse
import com.drabevia.android.taximagic.data.model.network.UserSubsidy
import com.drabevia.android.taximagic.data.model.network.ZoneMessages

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Specifies operations for `CSService`.
 */
interface CSService {
    @POST("v1/rides/{ride_id}/driver_callback")
    fun driverCallback(@Path("ride_id") rideId: Int?): Call<DriverCallbackResponse>

    @GET("setup/publishable_keys")
    fun getPublishableKeys(): Call<PublishableKeys>

    @GET("setup/authorize")
    fun getPubnubAuthorization(): Call<PubnubAuthorization>

    @POST("v3/users/register")
    fun registerUser(@Body params: RegistrationBody): Call<RegistrationUser>

    /**
     * bg_login=true is fixed in the path string, so every call sends it, and the method takes no
     * parameters.
     */
    @GET("v2/users/token?bg_login=true")
    fun silentLogin(): Call<LoginResponse>

    @GET("v1/users/token?target=way2i")
    fun getJWTToken(): Call<JWTToken>

    /**
     * updatePushState sends PUT to this same path. The two differ in body type, and
     * updatePushState also adds query parameters.
     */
    @PUT("v3/users/profile")
    fun updateUser(@Body attributes: UserAttributes): Call<UserAttributesJson>

    @PUT("v3/users/profile")
    fun updatePushState(@Body attributes: UpdatePushBody, @Query("push_mode") platform: String?, @Query("device_token") deviceToken: String?): Call<UpdatePushResponse>

    @GET("v2/users/profile")
    fun getUserProfile(): Call<UserProfileResponse>

    @POST("v1/users/reset_password")
    fun resetPassword(@Header("X-login-email") email: String?, @Body tag: Any?): Call<PasswordResetResponse>

    @GET("v2/payment_methods")
    fun getPaymentMethods(): Call<List<CSPaymentMethod>>

    @POST("payment_methods")
    fun addPaymentMethod(@Body token: PaymentToken?): Call<CSPaymentMethod>

    /**
     * Call<Void> discards the response body, so success is judged only from the HTTP status.
     */
    @DELETE("payment_methods/{payment_method_id}")
    fun removePaymentMethod(@Path("payment_method_id") paymentMethodId: Int): Call<Void>

    /**
     * setPaymentMethodDefault and unsetDefaultPayment send the same body type. They differ only in
     * the path suffix, and the id is always sent because it is a non-null Int.
     */
    @PUT("payment_methods/{id}/set_as_default")
    fun setPaymentMethodDefault(@Path("id") paymentMethodId: Int, @Body tag: SetDefaultPaymentBody?): Call<Void>

    @PUT("payment_methods/{id}/unset_default")
    fun unsetDefaultPayment(@Path("id") paymentMethodId: Int, @Body tag: SetDefaultPaymentBody?): Call<Void>

    @GET("v1/client_configs")
    fun listConfigOptions(): Call<List<ConfigOption>>

    /**
     * The JSON object is decoded straight into a Map, so its keys are whatever the server returns.
     * A missing key simply means there is no entry.
     */
    @GET("v1/company/metadata")
    fun getCompanyMetadata(): Call<Map<String, MetadataItemJson>>

    @GET("v1/company/users/{user_id}/metadata")
    fun getCompanyUserMetadata(@Path("user_id") userId: String?): Call<Map<String, String>>

    /**
     * This overload sends both pickup and dropoff fields. The latitude and longitude Doubles are
     * non-null and always sent, so 0.0 goes out as a real coordinate. A null pickupTime or a null
     * address part leaves that parameter out.
     */
    @GET("v2/providers")
    fun listProviders(
            @Query("service_type") carType: String?, @Query("payment_method_id") paymentMethodId: Int, @Query("pickup_location[latitude]") pickupLatitude: Double, @Query("pickup_location[longitude]") pickupLongitude: Double, @Query("pickup_location[postal_code]") puZip: String?, @Query("pickup_location[line1]") puLine1: String?, @Query("pickup_location[city]") puCity: String?, @Query("pickup_location[state]") puState: String?,
            @Query("dropoff_location[latitude]") dropoffLatitude: Double, @Query("dropoff_location[longitude]") dropoffLongitude: Double, @Query("dropoff_location[postal_code]") doZip: String?, @Query("dropoff_location[line1]") doLine1: String?, @Query("dropoff_location[city]") doCity: String?, @Query("dropoff_location[state]") doState: String?,
            @Query("pickup_time") pickupTime: Long?): Call<List<Fleet>>

    /**
     * This overload sends the same request with no dropoff_location parameters at all, so the
     * server sees pickup fields, payment method, service type and optional time only.
     */
    @GET("v2/providers")
    fun listProviders(
            @Query("service_type") carType: String?, @Query("payment_method_id") paymentMethodId: Int, @Query("pickup_location[latitude]") pickupLatitude: Double, @Query("pickup_location[longitude]") pickupLongitude: Double, @Query("pickup_location[postal_code]") puZip: String?, @Query("pickup_location[line1]") puLine1: String?, @Query("pickup_location[city]") puCity: String?, @Query("pickup_location[state]") puState: String?,
            @Query("pickup_time") pickupTime: Long?): Call<List<Fleet>>

    @GET("users/blocks")
    fun getUserBlocks(): Call<BookingBlocks>

    /**
     * This hits the unversioned features path, and code is supplied by the caller.
     * featureSubsidizedRide hits a v1 path with code fixed to subsidized_ride in the path string.
     */
    @GET("users/{user_id}/features")
    fun checkStreethailDropoff(@Path("user_id") userId: String?, @Query("payments_service_payment_method_id") paymentMethodId: Int, @Query("code") code: String?): Call<Feature>

    @GET("v1/users/{user_id}/features?code=subsidized_ride")
    fun featureSubsidizedRide(@Path("user_id") userId: String?): Call<Feature>

    /**
     * getEstimatedFare has three overloads. This one sends pickup and dropoff, and the next one
     * sends pickup only. passengers and payment_method_id are non-null Ints and always sent. A
     * null pickupTime or serviceType is left out.
     */
    @GET("v2/estimates/fare")
    fun getEstimatedFare(@Query("pickup_location[latitude]") pickupLatitude: Double, @Query("pickup_location[longitude]") pickupLongitude: Double, @Query("pickup_location[postal_code]") puZip: String?, @Query("pickup_location[line1]") puLine1: String?,
                         @Query("pickup_location[city]") puCity: String?, @Query("pickup_location[state]") puState: String?, @Query("dropoff_location[latitude]") dropoffLatitude: Double, @Query("dropoff_location[longitude]") dropoffLongitude: Double, @Query("dropoff_location[postal_code]") doZip: String?, @Query("dropoff_location[line1]") doLine1: String?, @Query("dropoff_location[city]") doCity: String?, @Query("dropoff_location[state]") doState: String?,
                         @Query("payment_method_id") paymentMethodId: Int, @Query("total_passengers") totalPassengers: Int, @Query("pickup_time") pickupTime: Long?, @Query("service_type") serviceType: String?): Call<EstimatedFare>

    @GET("v2/estimates/fare")
    fun getEstimatedFare(@Query("pickup_location[latitude]") pickupLatitude: Double, @Query("pickup_location[longitude]") pickupLongitude: Double, @Query("pickup_location[postal_code]") puZip: String?, @Query("pickup_location[line1]") puLine1: String?,
                         @Query("pickup_location[city]") puCity: String?, @Query("pickup_location[state]") puState: String?, @Query("payment_method_id") paymentMethodId: Int, @Query("total_passengers") totalPassengers: Int, @Query("pickup_time") pickupTime: Long?, @Query("service_type") serviceType: String?): Call<EstimatedFare>

    /**
     * This overload ignores location entirely. It fetches the fare for an existing ride through a
     * different path and returns RideFareDetails rather than EstimatedFare.
     */
    @GET("v2/estimates/rides/{ride_id}/fare")
    fun getEstimatedFare(@Path("ride_id") rideId: Int): Call<RideFareDetails>

    @GET("locations/places/airports")
    fun getNearbyAirports(@Query("latitude") latitude: Double, @Query("longitude") longitude: Double, @Query("radius") radius: Int, @Query("type") type: String?): Call<List<NearbyAirportsResponse>>

    /**
     * The new dropoff goes out as dropoff_location[...] query fields on a GET, so nothing is sent
     * as a body. lat and lng are always present.
     */
    @GET("rides/{ride_id}/calc_new_fare")
    fun calculateNewFare(
            @Path("ride_id") rideId: Int, @Query("dropoff_location[line1]") line1: String?, @Query("dropoff_location[city]") city: String?,
            @Query("dropoff_location[state]") state: String?, @Query("dropoff_location[postal_code]") postal_code: String?,
            @Query("dropoff_location[latitude]") lat: Double, @Query("dropoff_location[longitude]") lng: Double): Call<UpdatedFare>

    @GET("v2/estimates/fares/{fare_id}")
    fun getEstimatedFareDetails(@Path("fare_id") fareId: Long): Call<List<EstimatedFareDetails>>

    /**
     * This matches the getEstimatedFare overloads above plus provider_id, which is left out when
     * null. The nullable type lets a 204 or 205 reply complete with a null body instead of
     * failing.
     */
    @GET("v2/estimates/fare")
    fun getEstimatedFareWithProvider(@Query("pickup_location[latitude]") pickupLatitude: Double, @Query("pickup_location[longitude]") pickupLongitude: Double, @Query("pickup_location[postal_code]") puZip: String?, @Query("pickup_location[line1]") puLine1: String?,
                                     @Query("pickup_location[city]") puCity: String?, @Query("pickup_location[state]") puState: String?, @Query("dropoff_location[latitude]") dropoffLatitude: Double, @Query("dropoff_location[longitude]") dropoffLongitude: Double, @Query("dropoff_location[postal_code]") doZip: String?, @Query("dropoff_location[line1]") doLine1: String?, @Query("dropoff_location[city]") doCity: String?, @Query("dropoff_location[state]") doState: String?,
                                     @Query("payment_method_id") paymentMethodId: Int, @Query("total_passengers") total_passengers: Int, @Query("pickup_time") pickupTime: Long?, @Query("service_type") serviceType: String?,
                                     @Query("provider_id") providerId: String?): Call<EstimatedFare?>

    @GET("v2/estimates/fare")
    fun getEstimatedFareWithProvider(@Query("pickup_location[latitude]") pickupLatitude: Double, @Query("pickup_location[longitude]") pickupLongitude: Double, @Query("pickup_location[postal_code]") puZip: String?, @Query("pickup_location[line1]") puLine1: String?,
                                     @Query("pickup_location[city]") puCity: String?, @Query("pickup_location[state]") puState: String?, @Query("payment_method_id") paymentMethodId: Int, @Query("total_passengers") total_passengers: Int, @Query("pickup_time") pickupTime: Long?, @Query("service_type") serviceType: String?,
                                     @Query("provider_id") providerId: String?): Call<EstimatedFare?>

    @POST("v1/users/accept_terms")
    fun acceptTerms(@Body tag: Any?): Call<Void>

    /**
     * deleteAccount, requestDeleteAccountCode and verifyCode all take the same user id in the
     * path. verifyCode passes the code as a query parameter, so a null code sends none.
     */
    @DELETE("v1/users/{user_id}")
    fun deleteAccount(@Path("user_id") userId: String?): Call<Void>

    @POST("v1/users/{user_id}/send_deletion_verification")
    fun requestDeleteAccountCode(@Path("user_id") userId: String?, @Body tag: Any?): Call<Void>

    @POST("v1/users/{user_id}/verify_deletion_verification")
    fun verifyCode(@Path("user_id") userId: String?, @Query("verification_code") code: String?): Call<Void>

    /**
     * setRideTipsAmount, setRideTipsPercent, setRideDropoffLocation, updatePickupTime and
     * switchPaymentInRide all PUT to this one URL with ride_id in the query. Only the body type
     * differs between them, and each returns the updated ActiveRide.
     */
    @PUT("v1/users/active_ride")
    fun setRideTipsAmount(@Query("ride_id") rideId: Int, @Body body: RideTipsAmountRequestBody): Call<ActiveRide>

    @PUT("v1/users/active_ride")
    fun setRideTipsPercent(@Query("ride_id") rideId: Int, @Body body: RideTipsPercentRequestBody): Call<ActiveRide>

    /**
     * This GET shares the URL with the PUT methods. It takes ride_id as a query parameter, not a
     * path segment.
     */
    @GET("v1/users/active_ride")
    fun getActiveRide(@Query("ride_id") rideId: Int): Call<ActiveRide>

    @PUT("v1/users/active_ride")
    fun setRideDropoffLocation(@Query("ride_id") rideId: Int, @Body location: DropoffLocationBody): Call<ActiveRide>

    @PUT("v1/users/active_ride")
    fun updatePickupTime(@Query("ride_id") rideId: Int, @Body depart_time: UpdatePickupTimeBody): Call<ActiveRide>

    /**
     * The two Int queries are always sent, even when their value is 0. A null deviceData is left
     * out.
     */
    @PUT("v1/rides/{ride_id}/reconcile")
    fun reconcile(
            @Path("ride_id") rideId: Int?, @Query("payments_service_payment_method_id") paymentServiceID: Int, @Query("user_block_id") userBlockId: Int,
            @Query("device_data") deviceData: String?, @Body payload: Any?): Call<ReconcileResponse>

    /**
     * The tip amount travels as a String query named amount. If tip is null, the parameter is left
     * out and only the body is posted.
     */
    @POST("v1/rides/{ride_id}/make_payment")
    fun makePayment(@Path("ride_id") rideId: Int?, @Query("amount") tip: String?, @Body tag: Any?): Call<Esignature>

    @PUT("v1/rides/{ride_id}/send_ereceipt")
    fun sendReceipt(@Path("ride_id") rideId: Int, @Body tag: Any?): Call<Void>

    @GET("v1/routes/{route_id}")
    fun getRoute(@Path("route_id") routeId: Int): Call<RouteResponse>

    /**
     * pickupTime is a non-null Long here, so it is always sent. The dropoff coordinates are
     * Double?, so when they are null no dropoff latitude or longitude goes out. includeEta is sent
     * as true or false.
     */
    @GET("v1/bookable/estimates")
    fun getBookableEstimates(
            @Query("estimates_token") estimatesToken: String?, @Query("pickup_time") pickupTime: Long, @Query("provider_id") providerId: String?, @Query("payment_type") paymentType: String?,
            @Query("include_eta") includeEta: Boolean, @Query("pickup_location[latitude]") pickupLatitude: Double, @Query("pickup_location[longitude]") pickupLongitude: Double,
            @Query("pickup_location[postal_code]") puZip: String?, @Query("pickup_location[line1]") puLine1: String?, @Query("pickup_location[city]") puCity: String?,
            @Query("pickup_location[state]") puState: String?,
            @Query("dropoff_location[latitude]") dropoffLatitude: Double?, @Query("dropoff_location[longitude]") dropoffLongitude: Double?,
            @Query("dropoff_location[postal_code]") doZip: String?, @Query("dropoff_location[line1]") doLine1: String?, @Query("dropoff_location[city]") doCity: String?,
            @Query("dropoff_location[state]") doState: String?,
            @Query("total_passengers") totalPassengers: Int): Call<ServiceTypesEstimatesResponse>

    /**
     * The returned PairedRide is read again through pairedRideStatus, which takes the pair
     * request's Int id in the path.
     */
    @POST("rides/pair_requests")
    fun pairRide(@Body body: PairRideBody): Call<PairedRide>

    @GET("rides/pair_requests/{id}")
    fun pairedRideStatus(@Path("id") pairingId: Int): Call<PairedRide>

    @POST("v1/rides")
    fun bookRide(@Body body: BookingBody?): Call<BookingResponseBody>

    @POST("v1/rides/prebook")
    fun preBook(@Body body: PreBookBody?): Call<PreBookResponse>

    @GET("v1/users/subsidies")
    fun getUserSubsidies(): Call<UserSubsidy>

    /**
     * per sets the page size and page sets the page index. The second overload adds filter_by,
     * which is left out when null.
     */
    @GET("v2/rides")
    fun listRides(@Query("per") pageSize: Int, @Query("page") page: Int): Call<RideSummaryList>

    @GET("v2/rides")
    fun listRides(
            @Query("filter_by") filterBy: String?, @Query("per") pageSize: Int,
            @Query("page") page: Int): Call<RideSummaryList>

    @GET("v1/rides/{ride_id}/ride_history_detail")
    fun getRideHistoryDetails(@Path("ride_id") rideId: Int): Call<RideDetails>

    @GET("v2/estimates/rides/{ride_id}/route")
    fun getActiveRideRoute(@Path("ride_id") rideID: Int): Call<List<RouteResponse>>

    @GET("users/phone_verification/check")
    fun checkPhoneVerification(): Call<PNVerification>

    /**
     * The coordinates are passed as Strings, so they go out exactly as the caller formatted them.
     * The Void? result carries no data.
     */
    @POST("v1/rides/{ride_id}/user_gps")
    fun sendUserGpsLocation(@Path("ride_id") rideID: String?, @Query("latitude") latitude: String?, @Query("longitude") longitude: String?, @Body tag: Any?): Call<Void?>

    /**
     * RideStatus? lets a 204 or 205 reply complete with a null body. Callers must handle null as
     * well as a parsed status.
     */
    @GET("v1/rides/{ride_id}/status")
    fun getRideStatus(@Path("ride_id") rideId: Int): Call<RideStatus?>

    @GET("v1/rides/{ride_id}/vehicle")
    fun getRideVehicle(@Path("ride_id") rideId: Int): Call<RideVehicle>

    /**
     * sendChatMessage posts to this same URL with an Int? id and an OutgoingChatMessage body, so
     * both methods reach one endpoint with different payload types.
     */
    @POST("v1/rides/{ride_id}/message_to_vehicle")
    fun sendMessageToDriver(@Path("ride_id") rideID: String?, @Body tag: MessageBody): Call<Void>

    @GET("rides/{ride_id}/tracker_link")
    fun getShareRideStatusUrl(@Path("ride_id") rideId: String?): Call<RideStatusShareLink>

    /**
     * A null paymentId or serviceType is left out of the query. Latitude and longitude are always
     * sent.
     */
    @GET("v2/rides/bookable")
    fun getServiceTypesV2(@Query("latitude") lat: Double, @Query("longitude") lng: Double, @Query("payment_method_id") paymentId: Int?, @Query("service_types") serviceType: String?): Call<ServiceTypesResponse>

    /**
     * getCancellationMessage and confirmCancellation both issue DELETE on the same ride resource.
     * confirmCancellation adds factor and confirmation, and those two parameters are all that
     * separates the requests. Both always send supports_confirmation and initial_eta_time_mins.
     */
    @DELETE("rides/{ride_id}")
    fun getCancellationMessage(
            @Path("ride_id") rideId: Int, @Query("supports_confirmation") supportsConfirmation: Boolean,
            @Query("initial_eta_time_mins") mins: Int): Call<CancellationMessageResponse>

    @DELETE("rides/{ride_id}")
    fun confirmCancellation(
            @Path("ride_id") rideId: Int,
            @Query("supports_confirmation") supportsConfirmation: Boolean, @Query("factor") factor: String?,
            @Query("confirmation") confirmation: Boolean, @Query("initial_eta_time_mins") mins: Int): Call<CancellationMessageResponse>

    @GET("v1/cancel_surveys")
    fun getUserCancelChoices(): Call<UserCancelChoices>

    /**
     * Here the body is typed non-null Any, so Kotlin itself blocks a null tag. A null choiceID or
     * comment is left out of the query.
     */
    @POST("v1/cancel_surveys")
    fun userCancelResponse(
            @Query("ride_id") rideId: Int, @Query("id") choiceID: String?,
            @Query("comment") comment: String?, @Body tag: Any): Call<Void>

    @GET("v1/rides/{ride_id}/chat_history")
    fun getChatHistory(@Path("ride_id") rideID: Int?): Call<ChatHistory>

    @POST("v1/rides/{ride_id}/message_to_vehicle")
    fun sendChatMessage(@Path("ride_id") rideID: Int?, @Body messageJSON: OutgoingChatMessage?): Call<Void>

    @GET("v1/user/locations/recent")
    fun getUserLocationSuggestions(@Query("latitude") lat: Double, @Query("longitude") lng: Double): Call<UserLocationSuggestions>

    @GET("v1/users/referral_qr_code")
    fun getReferralQrCode(): Call<ReferralQrCodeResponse>

    @GET("v1/user/zone_messages")
    fun getZoneMessages(@Query("latitude") lat: Double, @Query("longitude") lng: Double, @Query("message_type") message_type: String?): Call<ZoneMessages>

    @POST("v1/users/record_zone_message_view")
    fun recordZoneMessageViewed(@Query("zone_message_id") zoneMessageId: String?, @Body tag: Any?): Call<Void>

    /**
     * stars is a non-null Int and always sent. comments is left out when null.
     */
    @POST("v1/rides/{ride_id}/rate_driver")
    fun recordDriverRating(@Path("ride_id") rideId: Int, @Query("stars") stars: Int, @Query("comments") comments: String?, @Body payload: Any?): Call<Void>

    /**
     * getSpecificCredits and getRideSpecificCredits both GET promo_codes. One filters by userId
     * and the other by ride_id, and addPromoCode POSTs to the same path with the code in the
     * query.
     */
    @GET("v2/user/promo_codes")
    fun getSpecificCredits(@Query("userId") userId: String?): Call<CurbCreditInfo>

    @GET("v2/user/promo_codes")
    fun getRideSpecificCredits(@Query("ride_id") rideId: Int): Call<CurbCreditInfo>

    @POST("v2/user/promo_codes")
    fun addPromoCode(@Query("promo_code") body: String?, @Query("app") app: String?, @Body tag: Any?): Call<CurbCreditInfo>

    @POST("v1/users/{user_id}/profiles")
    fun createBusinessProfile(@Path("user_id") userId: String?,
                              @Body body: UserBusinessProfileBody?): Call<BusinessProfile>

    /**
     * The profile id is Int? in updateBusinessProfile but String? in deleteManualBusinessProfile.
     * Both fill the same path segment, and a null in either throws at request build time.
     */
    @PUT("v1/users/{user_id}/profiles/{profile_id}")
    fun updateBusinessProfile(
            @Path("user_id") userId: String?,
            @Path("profile_id") profileID: Int?, @Body body: UserBusinessProfileBody?): Call<BusinessProfile>

    @DELETE("v1/users/{user_id}/profiles/{profile_id}")
    fun deleteManualBusinessProfile(
            @Path("user_id") userId: String?,
            @Path("profile_id") profileID: String?): Call<Void>

    @PUT("v1/users/active_ride")
    fun switchPaymentInRide(
            @Query("ride_id") rideID: Int, @Body body: SwitchPaymentBody?): Call<ActiveRide>
}
