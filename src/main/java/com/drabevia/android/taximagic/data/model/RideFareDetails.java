/*
 * Holds one ride's fare breakdown and trip estimate as a plain mutable record. Its JSON form is
 * read and written by an adapter that Moshi generates from the class annotation. Each @Json name
 * maps a snake_case key to a camelCase field, while id has no annotation, so its key is the field
 * name itself. Money amounts, tip data and ids are ints; distance, time and the four coordinates
 * are doubles. No method computes or checks anything: each getter returns its field and each
 * setter overwrites it, so the totals stay whatever was last read or set.
 */
package com.drabevia.android.taximagic.data.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class RideFareDetails {
    /**
     * The fee, fare, credit and surcharge fields are primitives. They can't hold null and read 0
     * on a new instance until set.
     */
    @Json(name = "airport_fee")
    private int airportFee;
    @Json(name = "base_fare")
    private int baseFare;
    @Json(name = "booking_channel_id")
    private int bookingChannelId;
    @Json(name = "curb_credits")
    private int curbCredits;
    @Json(name = "driver_discounted_fare")
    private int driverDiscountedFare;
    /**
     * Estimated distance and time are kept as doubles exactly as received, with no rounding here.
     */
    @Json(name = "estimated_distance")
    private double estimatedDistance;
    @Json(name = "estimated_time")
    private double estimatedTime;
    /**
     * These mark the start point, and to_latitude and to_longitude below mark the end. All four
     * are plain doubles with no range check, so an unset coordinate reads 0.0.
     */
    @Json(name = "from_latitude")
    private double fromLatitude;
    @Json(name = "from_longitude")
    private double fromLongitude;
    private int id;
    @Json(name = "improvement_surcharge")
    private int improvementSurcharge;
    @Json(name = "provider_id")
    private int providerId;
    @Json(name = "ride_id")
    private int rideId;
    /**
     * This value is stored independently of rider_fare, driver_discounted_fare and total_fare. No
     * method derives one from the others, so a caller that changes one must set any related values
     * itself.
     */
    @Json(name = "rider_discounted_fare")
    private int riderDiscountedFare;


    @Json(name = "rider_fare")
    private int riderFare;
    @Json(name = "service_fee")
    private int serviceFee;
    @Json(name = "state_surcharge")
    private int stateSurcharge;
    /**
     * Both tip_amount and tip_percentage are kept. Setting one never recomputes the other.
     */
    @Json(name = "tip_amount")
    private int tipAmount;
    @Json(name = "tip_percentage")
    private int tipPercentage;
    @Json(name = "to_latitude")
    private double toLatitude;
    @Json(name = "to_longitude")
    private double toLongitude;
    @Json(name = "toll")
    private int toll;
    /**
     * total_fare and total_fee are separate keys with separate fields. Neither is summed from the
     * parts above.
     */
    @Json(name = "total_fare")
    private int totalFare;
    @Json(name = "total_fee")
    private int totalFee;
    @Json(name = "user_id")
    private int userId;


    public final int getAirportFee() {
        return this.airportFee;
    }


    public final int getBaseFare() {
        return this.baseFare;
    }


    public final int getBookingChannelId() {
        return this.bookingChannelId;
    }


    public final int getCurbCredits() {
        return this.curbCredits;
    }


    public final int getDriverDiscountedFare() {
        return this.driverDiscountedFare;
    }


    public final double getEstimatedDistance() {
        return this.estimatedDistance;
    }


    public final double getEstimatedTime() {
        return this.estimatedTime;
    }


    public final double getFromLatitude() {
        return this.fromLatitude;
    }


    public final double getFromLongitude() {
        return this.fromLongitude;
    }


    public final int getId() {
        return this.id;
    }


    public final int getImprovementSurcharge() {
        return this.improvementSurcharge;
    }


    public final int getProviderId() {
        return this.providerId;
    }


    public final int getRideId() {
        return this.rideId;
    }


    public final int getRiderDiscountedFare() {
        return this.riderDiscountedFare;
    }


    public final int getRiderFare() {
        return this.riderFare;
    }


    public final int getServiceFee() {
        return this.serviceFee;
    }


    public final int getStateSurcharge() {
        return this.stateSurcharge;
    }


    public final int getTipAmount() {
        return this.tipAmount;
    }


    public final int getTipPercentage() {
        return this.tipPercentage;
    }


    public final double getToLatitude() {
        return this.toLatitude;
    }


    public final double getToLongitude() {
        return this.toLongitude;
    }


    public final int getToll() {
        return this.toll;
    }


    public final int getTotalFare() {
        return this.totalFare;
    }


    public final int getTotalFee() {
        return this.totalFee;
    }


    public final int getUserId() {
        return this.userId;
    }


    /**
     * Setters accept any int, negatives included, and never touch the related totals.
     */
    public final void setAirportFee(int airportFee) {
        this.airportFee = airportFee;
    }


    public final void setBaseFare(int baseFare) {
        this.baseFare = baseFare;
    }


    public final void setBookingChannelId(int bookingChannelId) {
        this.bookingChannelId = bookingChannelId;
    }


    public final void setCurbCredits(int curbCredits) {
        this.curbCredits = curbCredits;
    }


    public final void setDriverDiscountedFare(int driverDiscountedFare) {
        this.driverDiscountedFare = driverDiscountedFare;
    }


    public final void setEstimatedDistance(double estimatedDistance) {
        this.estimatedDistance = estimatedDistance;
    }


    public final void setEstimatedTime(double estimatedTime) {
        this.estimatedTime = estimatedTime;
    }


    public final void setFromLatitude(double fromLatitude) {
        this.fromLatitude = fromLatitude;
    }


    public final void setFromLongitude(double fromLongitude) {
        this.fromLongitude = fromLongitude;
    }


    public final void setId(int id) {
        this.id = id;
    }


    public final void setImprovementSurcharge(int improvementSurcharge) {
        this.improvementSurcharge = improvementSurcharge;
    }


    public final void setProviderId(int providerId) {
        this.providerId = providerId;
    }


    public final void setRideId(int rideId) {
        this.rideId = rideId;
    }


    public final void setRiderDiscountedFare(int riderDiscountedFare) {
        this.riderDiscountedFare = riderDiscountedFare;
    }


    public final void setRiderFare(int riderFare) {
        this.riderFare = riderFare;
    }


    public final void setServiceFee(int serviceFee) {
        this.serviceFee = serviceFee;
    }


    public final void setStateSurcharge(int stateSurcharge) {
        this.stateSurcharge = stateSurcharge;
    }


    public final void setTipAmount(int tipAmount) {
        this.tipAmount = tipAmount;
    }


    public final void setTipPercentage(int tipPercentage) {
        this.tipPercentage = tipPercentage;
    }


    public final void setToLatitude(double toLatitude) {
        this.toLatitude = toLatitude;
    }


    public final void setToLongitude(double toLongitude) {
        this.toLongitude = toLongitude;
    }


    public final void setToll(int toll) {
        this.toll = toll;
    }


    public final void setTotalFare(int totalFare) {
        this.totalFare = totalFare;
    }


    public final void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }


    public final void setUserId(int userId) {
        this.userId = userId;
    }
}
