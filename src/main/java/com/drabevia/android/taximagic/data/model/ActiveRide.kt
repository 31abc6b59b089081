/*
 * A read-through view over a possibly null ActiveRideJson. Each property reads the matching JSON
 * field on every access and falls back to a default when the JSON or the field is absent. The few
 * settable properties write straight into the wrapped object, so any other holder of that same
 * object sees the change; with no JSON the write is dropped. Flags such as payment kind, shared
 * ride and validity are computed anew from these fields each time.
 */
package com.drabevia.android.taximagic.data.model

import android.annotation.SuppressLint
import com.mapbox.mapboxsdk.geometry.LatLng
import com.drabevia.android.taximagic.data.model.network.ActiveRideJson
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import java.util.Locale

@SuppressLint("DefaultLocale")
class ActiveRide(var activeRideJson: ActiveRideJson?) {

    /**
     * -1.0 marks a copay that is unknown, so a real copay of 0.0 can still be told apart from a
     * missing one.
     */
    val copay: Double
        get() = activeRideJson?.copay ?: -1.0

    val dropOff: String?
        get() = activeRideJson?.dropoff

    val dropOffDescription: String?
        get() = activeRideJson?.dropOffDescription

    /**
     * Missing coordinates default to 0.0, so a ride without JSON still yields a LatLng at (0.0,
     * 0.0) rather than null.
     */
    val dropOffLatLng: LatLng
        get() = LatLng(dropOffLatitude, dropOffLongitude)

    val dropOffLatitude: Double
        get() = activeRideJson?.dropOffLatitude ?: 0.0

    val dropOffLongitude: Double
        get() = activeRideJson?.dropOffLongitude ?: 0.0

    val fareEstimate: FareEstimate?
        get() = activeRideJson?.fareEstimate

    val originalPickupLatLng: LatLng
        get() = LatLng(originalPickupLatitude, originalPickupLongitude)

    val originalPickupLatitude: Double
        get() = activeRideJson?.originalPickupLatitude ?: 0.0

    val originalPickupLongitude: Double
        get() = activeRideJson?.originalPickupLongitude ?: 0.0

    val pairRequestId: Int?
        get() = activeRideJson?.pairRequestId

    /**
     * The setter writes into the wrapped JSON; when activeRideJson is null the value is discarded
     * and the next read returns null.
     */
    var pairStatus: String?
        get() = activeRideJson?.pairStatus
        set(value) {
            activeRideJson?.pairStatus = value
        }

    val paymentType: String?
        get() = activeRideJson?.paymentType

    val pickup: String?
        get() = activeRideJson?.pickup

    val pickupDescription: String?
        get() = activeRideJson?.pickupDescription

    val pickupLatLng: LatLng
        get() = LatLng(pickupLatitude, pickupLongitude)

    val pickupLatitude: Double
        get() = activeRideJson?.pickupLatitude ?: 0.0

    val pickupLongitude: Double
        get() = activeRideJson?.pickupLongitude ?: 0.0

    val pickupTime: String?
        get() = activeRideJson?.pickupTime

    val rideId: Int
        get() = activeRideJson?.rideId ?: 0

    var rideStatus: RideStatus?
        get() = activeRideJson?.rideStatus
        set(value) {
            activeRideJson?.rideStatus = value
        }

    /**
     * With no JSON, each read builds a new RideVehicle, so changes made to the returned object are
     * not kept between reads.
     */
    var rideVehicle: RideVehicle
        get() = activeRideJson?.rideVehicle ?: RideVehicle()
        set(value) {
            activeRideJson?.rideVehicle = value
        }

    val isAsyncBounce: Boolean
        get() = activeRideJson?.isAsyncBounce ?: false

    /**
     * The match is a case-insensitive substring test, so a value like "Corporate Card" counts; a
     * null paymentType gives false.
     */
    val isCorporatePayment: Boolean
        get() {
            return paymentType?.lowercase(Locale.ROOT)
                ?.contains("corporate".lowercase(Locale.ROOT)) == true
        }

    val isMasterCardPayment: Boolean
        get() {
            return paymentType?.lowercase(Locale.ROOT)
                ?.contains(CSPaymentMethod.CreditCardBrand.MASTERCARD.name.lowercase(Locale.ROOT)) == true
        }

    /**
     * The check ignores case, so "VIA" and "Via" both mark a shared ride; a missing vehicle's
     * carType decides the result.
     */
    val isSharedRide: Boolean
        get() = "via".equals(rideVehicle.carType, ignoreCase = true)

    val isStreetHail: Boolean
        get() = activeRideJson?.isStreetHail ?: false

    /**
     * rideId reads as 0 when absent, so 0 is treated as no ride.
     */
    val isValid: Boolean
        get() = rideId != 0

    /**
     * True only when pairStatus is "c" in any case; null gives false.
     */
    fun pairConfirmed(): Boolean {
        return pairStatus?.lowercase(Locale.ROOT) == "c"
    }
}
