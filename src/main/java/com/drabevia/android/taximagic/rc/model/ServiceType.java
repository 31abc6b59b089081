/*
 * Describes one ride service type and its fare. Gson fills it from JSON whose keys are given in
 * the @SerializedName annotations, or the constructors build it directly. getContentValues
 * flattens the type and its nested Fare into a single ContentValues row, so the fare fields sit
 * beside the key, display name and tag line as plain columns.
 */
package com.drabevia.android.taximagic.rc.model;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class ServiceType {
    @SerializedName(value = "service_type_key") private String mServiceTypeKey;
    @SerializedName(value = "display_name") private String mDisplayName;
    @SerializedName(value = "tag_line") private String mTagLine;
    /**
     * Must be non-null before getContentValues, which reads every rate from it without a check. A
     * JSON object with no "fare" key leaves it null.
     */
    @SerializedName(value = "fare") private Fare mFare;

    public static class Fare {
        @SerializedName(value = "local_rates") boolean mLocalRates;
        @SerializedName(value = "base_fare") double mBaseFare;
        @SerializedName(value = "per_mile") double mPerMile;
        @SerializedName(value = "per_min") double mPerMin;
        @SerializedName(value = "speed") double mSpeed;

        /**
         * The no-arg constructor lets Gson create the object before it sets fields from JSON.
         */
        public Fare() {
        }

        public Fare(boolean localRates, double baseFare, double perMile, double perMin, double speed) {
            mLocalRates = localRates;
            mBaseFare = baseFare;
            mPerMile = perMile;
            mPerMin = perMin;
            mSpeed = speed;
        }

        public boolean getLocalRates() {
            return mLocalRates;
        }

        public double getBaseFare() {
            return mBaseFare;
        }

        public double getPerMile() {
            return mPerMile;
        }

        public double getPerMin() {
            return mPerMin;
        }

        public double getSpeed() {
            return mSpeed;
        }
    }

    public ServiceType() {
    }

    public ServiceType(String serviceTypeKey, String displayName, String tagLine, Fare fare) {
        mServiceTypeKey = serviceTypeKey;
        mDisplayName = displayName;
        mTagLine = tagLine;
        mFare = fare;
    }

    public String getServiceTypeKey() {
        return mServiceTypeKey;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getTagLine() {
        return mTagLine;
    }

    public Fare getFare() {
        return mFare;
    }

    /**
     * Column names follow the JSON keys except the per-minute rate, which is read from "per_min"
     * but written as "per_minute". local_rates goes in as a Boolean and the four rates go in as
     * Doubles.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("service_type_key", getServiceTypeKey());
        values.put("display_name", getDisplayName());
        values.put("tag_line", getTagLine());
        values.put("local_rates", mFare.getLocalRates());
        values.put("base_fare", mFare.getBaseFare());
        values.put("per_mile", mFare.getPerMile());
        values.put("per_minute", mFare.getPerMin());
        values.put("speed", mFare.getSpeed());
        return values;
    }
}
