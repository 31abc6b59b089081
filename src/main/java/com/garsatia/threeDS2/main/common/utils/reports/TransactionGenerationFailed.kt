/*
 * Models the event reported when generating a transaction fails: code 205, a fixed type and
 * description, and a platform description supplied by the caller. platformDescription is left out
 * of kotlinx.serialization output but still goes into the Parcel. The Parcel is written as a
 * string, then a flag, then optional metadata.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Omitting eventMetadata builds it from the companion constants and the given platformDescription.
 * Passing null keeps it null.
 */
@Serializable
internal data class TransactionGenerationFailed (
    @Transient var platformDescription: String = String(),
    override var eventMetadata: EventMetadata? = EventMetadata(
        EVENT_CODE, EVENT_TYPE, EVENT_DESCRIPTION, platformDescription
    )
) : MobileEvent(), Parcelable {

    companion object {

        private const val EVENT_CODE: Int = 205
        private const val EVENT_TYPE: String = "TransactionGenerationFailed"
        private const val EVENT_DESCRIPTION: String = "Failed to generate transaction"

        @JvmField
        val CREATOR: Parcelable.Creator<TransactionGenerationFailed> = object : Parcelable.Creator<TransactionGenerationFailed> {
            override fun createFromParcel(parcel: Parcel): TransactionGenerationFailed {
                // Must read in exactly the order writeToParcel writes. A nonzero flag hands the
                // rest of the parcel to EventMetadata.CREATOR.
                return TransactionGenerationFailed(
                    platformDescription = parcel.readString()!!,
                    eventMetadata = parcel.readInt().takeIf { it != 0 }?.let { EventMetadata.CREATOR.createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int): Array<TransactionGenerationFailed?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(platformDescription)
        // Writing 0 for null metadata lets the reader skip the nested fields instead of misreading
        // them.
        if (eventMetadata == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            eventMetadata?.writeToParcel(dest, flags)
        }
    }
}
