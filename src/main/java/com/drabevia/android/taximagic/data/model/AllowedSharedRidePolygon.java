/*
 * Moshi-annotated shape that pairs a name with a polygon stored as a list of coordinate lists of
 * Doubles.
 */
package com.drabevia.android.taximagic.data.model;

import java.util.List;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class AllowedSharedRidePolygon {
    private String name;
    private List<? extends List<Double>> polygon;

    public final String getName() {
        return name;
    }

    public final List<List<Double>> getPolygon() {
        // The unchecked cast through raw List turns the wildcard type into List<List<Double>>; it
        // returns the stored list itself, not a copy.
        return (List<List<Double>>) (List) this.polygon;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPolygon(List<? extends List<Double>> polygon) {
        this.polygon = polygon;
    }
}
