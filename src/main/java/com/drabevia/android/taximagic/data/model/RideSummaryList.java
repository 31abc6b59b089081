/*
 * Groups ride summaries into three lists, read from the JSON keys active, past and upcoming by a
 * Moshi-generated adapter. A list may be null when unset, and each getter returns the stored list
 * reference itself, not a copy.
 */
package com.drabevia.android.taximagic.data.model;

import java.util.List;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class RideSummaryList {
    private List<RideSummary> active;
    private List<RideSummary> past;
    private List<RideSummary> upcoming;


    public final List<RideSummary> getActive() {
        return this.active;
    }


    public final List<RideSummary> getPast() {
        return this.past;
    }


    public final List<RideSummary> getUpcoming() {
        return this.upcoming;
    }


    public final void setActive(List<RideSummary> active) {
        this.active = active;
    }


    public final void setPast(List<RideSummary> past) {
        this.past = past;
    }


    public final void setUpcoming(List<RideSummary> upcoming) {
        this.upcoming = upcoming;
    }
}
