/*
 * Holds the unresolved blocks from the user blocks response. Each block carries a type name, an
 * int id, a message and a Blocker object. The Blocker holds a preformatted amount, a payment
 * method id and a ride id. BookingBlocksKt keeps string constants for two type names.
 */
package com.drabevia.android.taximagic.data.model;

import java.util.List;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class BookingBlocks {
    /**
     * Read from unresolved_blocks; it stays null when nothing sets it, so check for null before
     * iterating.
     */
    @Json(name = "unresolved_blocks") private List<BookingBlocks.UnresolvedBlocks> blocks;

    public final List<BookingBlocks.UnresolvedBlocks> getBlocks() {
        return this.blocks;
    }

    public final void setBlocks(List<BookingBlocks.UnresolvedBlocks> blocks) {
        this.blocks = blocks;
    }

    @JsonClass(generateAdapter = true)
    public static final class UnresolvedBlocks {
        /**
         * Compare this with BookingBlocksKt.BOOKING_BLOCK_BILLING or
         * BOOKING_BLOCK_PHONE_VERIFICATION to tell block kinds apart.
         */
        @Json(name = "block_type_name") private String blockTypeName;
        /**
         * A reference type, so it is null when no blocker object is set.
         */
        private BookingBlocks.UnresolvedBlocks.Blocker blocker;
        /**
         * A primitive int, so an unset id reads as 0, not null.
         */
        private int id;
        /**
         * Mapped from the short JSON key msg.
         */
        @Json(name = "msg") private String message;

        public final String getBlockTypeName() {
            return this.blockTypeName;
        }

        public final BookingBlocks.UnresolvedBlocks.Blocker getBlocker() {
            return this.blocker;
        }

        public final int getId() {
            return this.id;
        }

        public final String getMessage() {
            return this.message;
        }

        public final void setBlockTypeName(String blockTypeName) {
            this.blockTypeName = blockTypeName;
        }

        public final void setBlocker(BookingBlocks.UnresolvedBlocks.Blocker blocker) {
            this.blocker = blocker;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setMessage(String message) {
            this.message = message;
        }

        /**
         * The amount is kept as a display string, not a number, so no arithmetic is done on it
         * here.
         */
        @JsonClass(generateAdapter = true)
        public static final class Blocker {
            @Json(name = "formatted_amount") private String formattedAmount;
            /**
             * Both ids are primitive ints and read as 0 when unset, so 0 cannot be told apart from
             * a missing value.
             */
            @Json(name = "payment_method_id") private int paymentMethodId;
            @Json(
                    name = "ride_id"
            )
            private int rideId;

            public final String getFormattedAmount() {
                return this.formattedAmount;
            }

            public final int getPaymentMethodId() {
                return this.paymentMethodId;
            }

            public final int getRideId() {
                return this.rideId;
            }

            public final void setFormattedAmount(String formattedAmount) {
                this.formattedAmount = formattedAmount;
            }

            public final void setPaymentMethodId(int paymentMethodId) {
                this.paymentMethodId = paymentMethodId;
            }

            public final void setRideId(int rideId) {
                this.rideId = rideId;
            }
        }
    }
}
