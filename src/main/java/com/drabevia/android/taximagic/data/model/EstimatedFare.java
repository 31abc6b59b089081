/*
 * Fare estimate mapped from snake_case JSON keys: an estimate id, a service fee, a total, a
 * currency code and a credits figure.
 */
package com.drabevia.android.taximagic.data.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class EstimatedFare {
    @Json(name = "estimate_id") private Long estimateId;
    /**
     * Amounts are boxed Integers and no unit is stated here; any of them may be null, so unboxing
     * without a check can throw.
     */
    @Json(name = "service_fee") private Integer serviceFee;
    @Json(name = "total_amount") private Integer totalAmount;
    /**
     * Read from currency_code, so the Java name differs from the key.
     */
    @Json(name = "currency_code") private String currency;
    /**
     * A credits figure under its own key, nullable like the amounts above.
     */
    @Json(name = "curb_credits") private Integer curbCredits;

    public final Integer getCurbCredits() {
        return this.curbCredits;
    }

    public final String getCurrency() {
        return this.currency;
    }

    public final Long getEstimateId() {
        return this.estimateId;
    }

    public final Integer getServiceFee() {
        return this.serviceFee;
    }

    public final Integer getTotalAmount() {
        return this.totalAmount;
    }

    public final void setCurbCredits(Integer curbCredits) {
        this.curbCredits = curbCredits;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    public final void setEstimateId(Long estimateId) {
        this.estimateId = estimateId;
    }

    public final void setServiceFee(Integer serviceFee) {
        this.serviceFee = serviceFee;
    }

    public final void setTotalAmount(Integer totalAmount) {
        this.totalAmount = totalAmount;
    }
}
