/*
 * Ride details for a receipt: vehicle number, driver and fleet names, a ride summary, payment
 * details, copay, payment type and company metadata. Several getters hide missing data: getCopay
 * returns -1, the name getters substitute n/a, and getPaymentDetails and getRideSummary create and
 * store empty objects. The name and object getters write their fallback back into the field.
 */
package com.drabevia.android.taximagic.data.model;

import android.text.TextUtils;

import java.util.Map;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class RideDetails {
    @Json(name = "vehicle_number") private String vehicleNumber;
    @Json(name = "driver_name") private String driverName;
    @Json(name = "ride_summary") private RideSummary rideSummary;
    @Json(name = "fleet_name") private String fleetName;
    @Json(name = "payment_details") private PaymentDetails paymentDetails;
    @Json(name = "copay") private Double copay;
    @Json(name = "payment_type") private String paymentType;
    /**
     * May be null; getCompanyMetadata applies no fallback, unlike the other getters.
     */
    @Json(name = "company_metadata") private Map<String,String> companyMetadata;

    public final Map<String,String> getCompanyMetadata() {
        return this.companyMetadata;
    }

    /**
     * Only the returned value changes; the copay field stays null. For example, null returns -1.0
     * while 2.5 returns 2.5.
     */
    public final Double getCopay() {
        Double co = this.copay;
        if (copay == null) {
            // -1 marks a missing copay
            co = -1D;
        }
        return co;
    }

    public final String getDriverName() {
        // TextUtils.isEmpty is true for null or empty text. In that case n/a is written into the
        // field, so later calls and reads see n/a until setDriverName replaces it.
        if (TextUtils.isEmpty(driverName)) {
            driverName = "n/a";
        }
        return driverName;
    }

    public final String getFleetName() {
        return this.fleetName;
    }

    /**
     * Creates and stores an empty PaymentDetails when null, so repeated calls return the same
     * instance and edits to it stay in this object.
     */
    public final PaymentDetails getPaymentDetails() {
        if(this.paymentDetails == null) {
            this.paymentDetails = new PaymentDetails();
        }

        return this.paymentDetails;
    }

    public final String getPaymentType() {
        return this.paymentType;
    }

    /**
     * The same lazy fill as getPaymentDetails, here with an empty RideSummary.
     */
    public final RideSummary getRideSummary() {
        if(this.rideSummary == null) {
            this.rideSummary = new RideSummary();
        }

        return this.rideSummary;
    }

    /**
     * The same n/a fallback and write-back as getDriverName.
     */
    public final String getVehicleNumber() {
        if (TextUtils.isEmpty(vehicleNumber)) {
            vehicleNumber = "n/a";
        }
        return vehicleNumber;
    }

    public final void setCompanyMetadata(Map<String, String> companyMetadata) {
        this.companyMetadata = companyMetadata;
    }

    public final void setCopay(Double copay) {
        this.copay = copay;
    }

    public final void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public final void setFleetName(String fleetName) {
        this.fleetName = fleetName;
    }

    public final void setPaymentDetails(PaymentDetails paymentDetails) {
        this.paymentDetails = paymentDetails;
    }

    public final void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public final void setRideSummary(RideSummary rideSummary) {
        this.rideSummary = rideSummary;
    }

    public final void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }
}
