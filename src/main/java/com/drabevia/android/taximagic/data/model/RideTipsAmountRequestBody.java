/*
 * Request body that sends a tip amount under tip_amount.
 */
package com.drabevia.android.taximagic.data.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class RideTipsAmountRequestBody {
    @Json(name = "tip_amount")
    private int tipAmount;

    /**
     * Example: new RideTipsAmountRequestBody(5) sends 500. This is plain int math, so inputs above
     * 21474836 wrap around.
     */
    public RideTipsAmountRequestBody(int dollars) {
        // stored in cents
        this.tipAmount = dollars * 100;
    }


    public final int getTipAmount() {
        return this.tipAmount;
    }


    /**
     * Stores the value exactly as given, without the ×100 step.
     */
    public final void setTipAmount(int tipAmount) {
        this.tipAmount = tipAmount;
    }
}
