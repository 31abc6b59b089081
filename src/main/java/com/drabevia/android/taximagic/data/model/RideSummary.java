/*
 * Holds one ride's summary: status and billing state, driver and vehicle, pickup and dropoff
 * places and times, and money amounts. A Moshi-generated adapter maps each @Json snake_case key to
 * its field. The class is Serializable, and its field types (String, Double, Integer, int and
 * boolean) all allow Java object serialization. Boxed fields may be null, but the four coordinate
 * fields start at 0.0 instead. Each getter returns its field and each setter replaces it, with no
 * checks.
 */
package com.drabevia.android.taximagic.data.model;

import java.io.Serializable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class RideSummary implements Serializable {
    @Json(name = "bill_state")
    private String billState;
    @Json(name = "bill_state_message")
    private String billStateMessage;
    /**
     * This is a boxed Double, so it reads null until set, unlike the coordinate Doubles below,
     * which start at 0.0.
     */
    private Double cancelFeeAmount;
    @Json(name = "confirmation_number")
    private String confirmationNumber;
    private Double copay;
    @Json(name = "driver_name")
    private String driverName;
    @Json(name = "dropoff_location")
    private String dropoffLocation;
    /**
     * Times are kept as the strings received, with no parsing or time zone handling.
     * pickup_time_utc is a separate string beside pickup_time.
     */
    @Json(name = "dropoff_time")
    private String dropoffTime;


    /**
     * Because these start at 0.0, a summary made with the no-arg constructor and never given
     * coordinates reports 0.0, 0.0 rather than null. The setters still accept null, so code that
     * unboxes these values must check for it.
     */
    @Json(name = "dropoff_latitude")
    private Double dropoffLatitude = Double.valueOf(0.0d);
    @Json(name = "dropoff_longitude")
    private Double dropoffLongitude = Double.valueOf(0.0d);
    @Json(name = "pickup_latitude")
    private Double pickupLatitude = Double.valueOf(0.0d);
    @Json(name = "pickup_longitude")
    private Double pickupLongitude = Double.valueOf(0.0d);


    /**
     * The field is named isStreethail while the JSON key is streethail. Its accessors are
     * isStreethail() and setStreethail(), the usual boolean pattern.
     */
    @Json(name = "streethail")
    private boolean isStreethail;
    @Json(name = "pickup_location")
    private String pickupLocation;
    @Json(name = "pickup_time")
    private String pickupTime;
    @Json(name = "pickup_time_utc")
    private String pickupTimeUtc;
    private Integer profileId;
    /**
     * rating and rideId are primitives, so they read 0 until set.
     */
    private int rating;
    @Json(name = "ride_id")
    private int rideId;
    @Json(name = "ride_status_code")
    private String rideStatusCode;
    private String rideType;
    @Json(name = "service_type")
    private String serviceType;
    private Double total;
    @Json(name = "vehicle_number")
    private String vehicleNumber;

    /**
     * Leaves every field at its declared default: coordinates are 0.0, other boxed fields are
     * null, and primitives are 0 or false.
     */
    public RideSummary() {
    }


    @Json(name = "cancel_fee_amount")
    public static void getCancelFeeAmount$annotations() {
    }


    /**
     * Same pattern for profile_id beside getProfileId. The profileId field itself has no
     * annotation.
     */
    @Json(name = "profile_id")
    public static void getProfileId$annotations() {
    }


    public final String getBillState() {
        return this.billState;
    }


    public final String getBillStateMessage() {
        return this.billStateMessage;
    }


    public final Double getCancelFeeAmount() {
        return this.cancelFeeAmount;
    }


    public final String getConfirmationNumber() {
        return this.confirmationNumber;
    }


    public final Double getCopay() {
        return this.copay;
    }


    public final String getDriverName() {
        return this.driverName;
    }


    public final Double getDropoffLatitude() {
        return this.dropoffLatitude;
    }


    public final String getDropoffLocation() {
        return this.dropoffLocation;
    }


    public final Double getDropoffLongitude() {
        return this.dropoffLongitude;
    }


    public final String getDropoffTime() {
        return this.dropoffTime;
    }


    public final Double getPickupLatitude() {
        return this.pickupLatitude;
    }


    public final String getPickupLocation() {
        return this.pickupLocation;
    }


    public final Double getPickupLongitude() {
        return this.pickupLongitude;
    }


    public final String getPickupTime() {
        return this.pickupTime;
    }


    public final String getPickupTimeUtc() {
        return this.pickupTimeUtc;
    }


    public final Integer getProfileId() {
        return this.profileId;
    }


    public final int getRating() {
        return this.rating;
    }


    public final int getRideId() {
        return this.rideId;
    }


    public final String getRideStatusCode() {
        return this.rideStatusCode;
    }


    public final String getRideType() {
        return this.rideType;
    }


    public final String getServiceType() {
        return this.serviceType;
    }


    public final Double getTotal() {
        return this.total;
    }


    public final String getVehicleNumber() {
        return this.vehicleNumber;
    }


    public final boolean isStreethail() {
        return this.isStreethail;
    }


    public final void setBillState(String billState) {
        this.billState = billState;
    }


    public final void setBillStateMessage(String billStateMessage) {
        this.billStateMessage = billStateMessage;
    }


    public final void setCancelFeeAmount(Double cancelFeeAmount) {
        this.cancelFeeAmount = cancelFeeAmount;
    }


    public final void setConfirmationNumber(String confirmationNumber) {
        this.confirmationNumber = confirmationNumber;
    }


    public final void setCopay(Double copay) {
        this.copay = copay;
    }


    public final void setDriverName(String driverName) {
        this.driverName = driverName;
    }


    public final void setDropoffLatitude(Double dropoffLatitude) {
        this.dropoffLatitude = dropoffLatitude;
    }


    public final void setDropoffLocation(String dropoffLocation) {
        this.dropoffLocation = dropoffLocation;
    }


    public final void setDropoffLongitude(Double dropoffLongitude) {
        this.dropoffLongitude = dropoffLongitude;
    }


    public final void setDropoffTime(String dropoffTime) {
        this.dropoffTime = dropoffTime;
    }


    public final void setPickupLatitude(Double pickupLatitude) {
        this.pickupLatitude = pickupLatitude;
    }


    public final void setPickupLocation(String pickupLocation) {
        this.pickupLocation = pickupLocation;
    }


    public final void setPickupLongitude(Double pickupLongitude) {
        this.pickupLongitude = pickupLongitude;
    }


    public final void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }


    public final void setPickupTimeUtc(String pickupTimeUtc) {
        this.pickupTimeUtc = pickupTimeUtc;
    }


    public final void setProfileId(Integer profileId) {
        this.profileId = profileId;
    }


    public final void setRating(int rating) {
        this.rating = rating;
    }


    public final void setRideId(int rideId) {
        this.rideId = rideId;
    }


    public final void setRideStatusCode(String rideStatusCode) {
        this.rideStatusCode = rideStatusCode;
    }


    public final void setRideType(String rideType) {
        this.rideType = rideType;
    }


    public final void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }


    /**
     * Writes the isStreethail field; the name pairs with the isStreethail() getter.
     */
    public final void setStreethail(boolean isStreethail) {
        this.isStreethail = isStreethail;
    }


    public final void setTotal(Double total) {
        this.total = total;
    }


    public final void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }
}
