/*
 * Declares the Retrofit endpoints of the ride-booking backend, relative to the base URL of
 * whatever Retrofit instance creates this interface. Each method only builds a Call, and no
 * request is sent until the caller runs execute or enqueue on it. Most calls authenticate by
 * sending the "user" and "X-Password" headers on every request. The endpoints that leave them out
 * are login, config and password reset. Write calls take an Object body that the registered
 * converter serializes, and Retrofit rejects a null body argument with an
 * IllegalArgumentException.
 */
package com.drabevia.android.taximagic.data.api.service;

import com.drabevia.android.taximagic.data.model.network.ConcurUserStatus;
import com.drabevia.android.taximagic.data.model.network.ConfigOption;
import com.drabevia.android.taximagic.data.model.network.CurbCreditInfo;
import com.drabevia.android.taximagic.data.model.network.DriverCallbackResponse;
import com.drabevia.android.taximagic.data.model.network.Esignature;
import com.drabevia.android.taximagic.data.model.network.Feature;
import com.drabevia.android.taximagic.data.model.network.LoginBody;
import com.drabevia.android.taximagic.data.model.network.PasswordResetResponse;
import com.drabevia.android.taximagic.data.model.network.ReconcileResponse;
import com.drabevia.android.taximagic.data.model.network.RideDetails;
import com.drabevia.android.taximagic.data.model.network.UserCancelChoices;
import com.drabevia.android.taximagic.data.model.network.UserWrapper;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RCService {
    /**
     * The login credentials travel in the serialized body instead of the user and X-Password
     * headers used by the other authenticated calls.
     */
    @POST("authenticate")
    Call<UserWrapper> loginUser(@Body LoginBody loginBody);

    @GET("magic_credits")
    Call<CurbCreditInfo> getSpecificCredits(
            @Header("user") String user,
            @Header("X-Password") String password
    );

    /**
     * Uses the same path as getSpecificCredits but adds ride_id, so the two differ only by that
     * query parameter.
     */
    @GET("magic_credits")
    Call<CurbCreditInfo> getRideSpecificCredits(
            @Header("user") String user,
            @Header("X-Password") String password,
            @Query("ride_id") int rideId
    );

    @PUT("accept_terms")
    Call<Void> acceptTerms(
            @Header("user") String user,
            @Header("X-Password") String password,
            @Body Object body
    );

    /**
     * The version=2 query is fixed in the relative URL itself, and no headers are sent, so this
     * call can run before login.
     */
    @GET("config?version=2")
    Call<List<ConfigOption>> listConfigOptions();

    /**
     * The account is identified only by the login query value. Retrofit leaves out a query
     * parameter whose value is null, so a null email sends no login at all.
     */
    @POST("reset_password")
    Call<PasswordResetResponse> resetPassword(
            @Query("login") String email,
            @Body Object body
    );

    @POST("record_zone_message_view")
    Call<Void> recordZoneMessageViewed(
            @Header("user") String user,
            @Header("X-Password") String password,
            @Query("zone_message_id") String zoneMessageId,
            @Body Object body
    );

    @GET("ride_history_detail")
    Call<RideDetails> getRideHistoryDetails(
            @Header("user") String user,
            @Header("X-Password") String password,
            @Query("ride_id") int rideId
    );

    @GET("user_cancel_choices")
    Call<UserCancelChoices> getUserCancelChoices(
            @Header("user") String user,
            @Header("X-Password") String password
    );

    /**
     * rideId is placed into the URL path, while the choice id and the comment go into the query. A
     * null comment is omitted instead of being sent empty.
     */
    @POST("user_cancel_response/{ride_id}")
    Call<Void> userCancelResponse(
            @Header("user") String user,
            @Header("X-Password") String password,
            @Path("ride_id") int rideId,
            @Query("id") String userChoiceId,
            @Query("comment") String comment,
            @Body Object body
    );

    /**
     * The coordinates and the ride id are passed as preformatted strings, so the caller decides
     * their precision and format.
     */
    @POST("user_gps_location")
    Call<Void> sendUserGpsLocation(
            @Header("user") String user,
            @Header("X-Password") String password,
            @Query("latitude") String latitude,
            @Query("longitude") String longitude,
            @Query("ride_id") String rideId,
            @Body Object body
    );

    /**
     * Retrofit URL-encodes the free-text message as a query value, so spaces and symbols need no
     * escaping by the caller.
     */
    @POST("message_driver")
    Call<Void> sendMessageToDriver(
            @Header("user") String user,
            @Header("X-Password") String password,
            @Query("message") String message,
            @Query("ride_id") int rideId,
            @Body Object body
    );

    @GET("driver_callback")
    Call<DriverCallbackResponse> driverCallback(
            @Header("user") String user,
            @Header("X-Password") String password,
            @Query("ride_id") int rideId
    );

    /**
     * The star count is a primitive int, so it is always sent. The comment is dropped from the
     * query when it is null.
     */
    @POST("rate_driver/{ride_id}")
    Call<Void> recordDriverRating(
            @Header("user") String user,
            @Header("X-Password") String password,
            @Path("ride_id") int rideId,
            @Query("stars") int numStars,
            @Query("comments") String comment,
            @Body Object body
    );

    /**
     * The amount is sent as the caller's string form, unchanged. The response is parsed as an
     * Esignature, not as a payment status.
     */
    @POST("make_payment")
    Call<Esignature> makePayment(
            @Header("user") String user,
            @Header("X-Password") String password,
            @Query("amount") String amount,
            @Query("ride_id") int rideId,
            @Body Object body
    );

    @GET("features")
    Call<List<Feature>> features(
            @Header("user") String user,
            @Header("X-Password") String password
    );

    /**
     * Every int parameter is always present in the query, since primitives cannot be null. Only
     * deviceData can be omitted, when it is null.
     */
    @POST("reconcile")
    Call<ReconcileResponse> reconcile(
            @Header("user") String user,
            @Header("X-Password") String password,
            @Query("payments_service_payment_method_id") int paymentServicePaymentMethodId,
            @Query("ride_id") int rideId, @Query("ub") int useBalance,
            @Query("device_data") String deviceData,
            @Body Object body
    );

    @GET("concur_user_status")
    Call<ConcurUserStatus> concurUserStatus(
            @Header("user") String user,
            @Header("X-Password") String password
    );

    /**
     * Returns the same CurbCreditInfo shape as the magic_credits reads, so the caller receives the
     * updated credit state after the code is applied.
     */
    @POST("magic_credits/add")
    Call<CurbCreditInfo> addPromoCode(
            @Header("user") String user,
            @Header("X-Password") String password,
            @Query("promo_code") String code,
            @Body Object body
    );
}
