/*
 * Describes a ride in progress: pickup and drop-off addresses, descriptions and coordinates, the
 * original pickup point, fare estimate, payment type, copay, ride status, vehicle, paired-request
 * data, and street-hail and asynchronous-bounce flags. Moshi fills each field from the snake_case
 * key named in its @Json annotation, or from the field name when there is none. Primitive fields
 * read as 0 or false when their key is absent, while Boolean, Double and object fields stay null.
 * ActiveRidePayload extends this class to add alert data.
 */
package com.drabevia.android.taximagic.data.model.network;

import com.drabevia.android.taximagic.data.model.FareEstimate;
import com.drabevia.android.taximagic.data.model.RideStatus;
import com.drabevia.android.taximagic.data.model.RideVehicle;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)

public class ActiveRideJson {
	/**
	 * Boxed Boolean: isAsyncBounce() returns null when the key is missing, so compare it with
	 * Boolean.TRUE rather than unboxing it.
	 */
	@Json(name = "is_asynchronous_bounce")
	private Boolean isAsyncBounce;

	/**
	 * Double, not double, so a missing copay reads as null and must be checked before unboxing.
	 */
	private Double copay;

	@Json(name = "dropoff_description")
	private String dropOffDescription;

	/**
	 * Primitive doubles default to 0.0, so an absent drop-off point reads as latitude 0.0,
	 * longitude 0.0 and cannot be told apart from that real coordinate.
	 */
	@Json(name = "dropoff_latitude")
	private double dropOffLatitude;

	@Json(name = "dropoff_longitude")
	private double dropOffLongitude;

	/**
	 * Read from the key dropoff, separately from dropOffDescription, which comes from
	 * dropoff_description.
	 */
	private String dropoff;

	@Json(name = "fare_estimate")
	private FareEstimate fareEstimate;

	/**
	 * Kept apart from pickup_latitude and pickup_longitude, so both points are available when they
	 * differ.
	 */
	@Json(name = "original_pickup_latitude")
	private double originalPickupLatitude;

	@Json(name = "original_pickup_longitude")
	private double originalPickupLongitude;

	/**
	 * Primitive int, so a missing pair_request_id reads as 0.
	 */
	@Json(name = "pair_request_id")
	private int pairRequestId;

	@Json(name = "pair_status")
	private String pairStatus;

	@Json(name = "payment_type")
	private String paymentType;

	private String pickup;

	@Json(name = "pickup_description")
	private String pickupDescription;

	/**
	 * As with the drop-off point, these default to 0.0 when their keys are absent.
	 */
	@Json(name = "pickup_latitude")
	private double pickupLatitude;

	@Json(name = "pickup_longitude")
	private double pickupLongitude;

	/**
	 * Kept as the raw string from the JSON; nothing here parses it.
	 */
	@Json(name = "pickup_time")
	private String pickupTime;

	/**
	 * Primitive int, so a ride with no ride_id reads as 0.
	 */
	@Json(name = "ride_id")
	private int rideId;

	/**
	 * Read from ride_status into the RideStatus type, and null when the key is absent.
	 */
	@Json(name = "ride_status")
	private RideStatus rideStatus;

	@Json(name = "ride_vehicle")
	private RideVehicle rideVehicle;

	/**
	 * The JSON key is streethail while the accessors are setStreetHail and isStreetHail; a missing
	 * key reads as false.
	 */
	@Json(name = "streethail")
	private boolean isStreetHail;

	public final void setAsyncBounce(Boolean isAsyncBounce) {
		this.isAsyncBounce = isAsyncBounce;
	}

	public final Boolean isAsyncBounce() {
		return this.isAsyncBounce;
	}

	public final void setCopay(Double copay) {
		this.copay = copay;
	}

	public final Double getCopay() {
		return this.copay;
	}

	public final void setDropOffDescription(String dropOffDescription) {
		this.dropOffDescription = dropOffDescription;
	}

	public final String getDropOffDescription() {
		return this.dropOffDescription;
	}

	public final void setDropOffLatitude(double dropOffLatitude) {
		this.dropOffLatitude = dropOffLatitude;
	}

	public final double getDropOffLatitude() {
		return this.dropOffLatitude;
	}

	public final void setDropOffLongitude(double dropOffLongitude) {
		this.dropOffLongitude = dropOffLongitude;
	}

	public final double getDropOffLongitude() {
		return this.dropOffLongitude;
	}

	public final void setDropoff(String dropoff) {
		this.dropoff = dropoff;
	}

	public final String getDropoff() {
		return this.dropoff;
	}

	public final void setFareEstimate(FareEstimate fareEstimate) {
		this.fareEstimate = fareEstimate;
	}

	public final FareEstimate getFareEstimate() {
		return this.fareEstimate;
	}

	public final void setOriginalPickupLatitude(double originalPickupLatitude) {
		this.originalPickupLatitude = originalPickupLatitude;
	}

	public final double getOriginalPickupLatitude() {
		return this.originalPickupLatitude;
	}

	public final void setOriginalPickupLongitude(double originalPickupLongitude) {
		this.originalPickupLongitude = originalPickupLongitude;
	}

	public final double getOriginalPickupLongitude() {
		return this.originalPickupLongitude;
	}

	public final void setPairRequestId(int pairRequestId) {
		this.pairRequestId = pairRequestId;
	}

	public final int getPairRequestId() {
		return this.pairRequestId;
	}

	public final void setPairStatus(String pairStatus) {
		this.pairStatus = pairStatus;
	}

	public final String getPairStatus() {
		return this.pairStatus;
	}

	public final void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public final String getPaymentType() {
		return this.paymentType;
	}

	public final void setPickup(String pickup) {
		this.pickup = pickup;
	}

	public final String getPickup() {
		return this.pickup;
	}

	public final void setPickupDescription(String pickupDescription) {
		this.pickupDescription = pickupDescription;
	}

	public final String getPickupDescription() {
		return this.pickupDescription;
	}

	public final void setPickupLatitude(double pickupLatitude) {
		this.pickupLatitude = pickupLatitude;
	}

	public final double getPickupLatitude() {
		return this.pickupLatitude;
	}

	public final void setPickupLongitude(double pickupLongitude) {
		this.pickupLongitude = pickupLongitude;
	}

	public final double getPickupLongitude() {
		return this.pickupLongitude;
	}

	public final void setPickupTime(String pickupTime) {
		this.pickupTime = pickupTime;
	}

	public final String getPickupTime() {
		return this.pickupTime;
	}

	public final void setRideId(int rideId) {
		this.rideId = rideId;
	}

	public final int getRideId() {
		return this.rideId;
	}

	public final void setRideStatus(RideStatus rideStatus) {
		this.rideStatus = rideStatus;
	}

	public final RideStatus getRideStatus() {
		return this.rideStatus;
	}

	public final void setRideVehicle(RideVehicle rideVehicle) {
		this.rideVehicle = rideVehicle;
	}

	public final RideVehicle getRideVehicle() {
		return this.rideVehicle;
	}

	public final void setStreetHail(boolean isStreetHail) {
		this.isStreetHail = isStreetHail;
	}

	public final boolean isStreetHail() {
		return this.isStreetHail;
	}
}
