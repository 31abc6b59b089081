/*
 * Request body that sends a tip percentage under the key tip_percent.
 */
package com.drabevia.android.taximagic.data.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class RideTipsPercentRequestBody {
    @Json(name = "tip_percent")
    private int tipPercent;

    /**
     * The value is sent unchanged, with no ×100 scaling: 15 goes out as 15.
     */
    public RideTipsPercentRequestBody(int tipPercent) {
        this.tipPercent = tipPercent;
    }


    public final int getTipPercent() {
        return this.tipPercent;
    }


    public final void setTipPercent(int tipPercent) {
        this.tipPercent = tipPercent;
    }
}
