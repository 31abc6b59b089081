/*
 * Three ride groups; reordering the constants changes their ordinal values.
 */
package com.drabevia.android.taximagic.data.model;

public enum RideType {
    PAST,
    ACTIVE,
    UPCOMING;
}
