/*
 * String constants for two block type names, billing and phone_verification.
 */
package com.drabevia.android.taximagic.data.model;

public final class BookingBlocksKt {
    public static final String BOOKING_BLOCK_BILLING = "billing";
    public static final String BOOKING_BLOCK_PHONE_VERIFICATION = "phone_verification";
}
