/*
 * Models the event reported when a transaction is already closed: code 204, a fixed type and
 * description, and a platform description supplied by the caller. kotlinx.serialization skips
 * platformDescription. Parcelable writes it anyway, and the write order must match the read order.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * If eventMetadata is not given, it is built from the companion code, type and description plus
 * the platformDescription passed in.
 */
@Serializable
internal data class TransactionAlreadyClosed (
    @Transient var platformDescription: String = String(),
    override var eventMetadata: EventMetadata? = EventMetadata(
        EVENT_CODE, EVENT_TYPE, EVENT_DESCRIPTION, platformDescription
    )
) : MobileEvent(), Parcelable {

    companion object {
        private const val EVENT_CODE: Int = 204
        private const val EVENT_TYPE: String = "TransactionAlreadyClosed"
        private const val EVENT_DESCRIPTION: String = "Transaction already closed - prepare transaction"

        @JvmField
        val CREATOR: Parcelable.Creator<TransactionAlreadyClosed> = object : Parcelable.Creator<TransactionAlreadyClosed> {
            override fun createFromParcel(parcel: Parcel): TransactionAlreadyClosed {
                // Reads the string first, then the presence flag. A flag of 0 passes null
                // explicitly, so the default metadata is not rebuilt.
                return TransactionAlreadyClosed(
                    platformDescription = parcel.readString()!!,
                    eventMetadata = parcel.readInt().takeIf { it != 0 }?.let { EventMetadata.CREATOR.createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int): Array<TransactionAlreadyClosed?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(platformDescription)
        // The 0/1 flag before the nested metadata tells createFromParcel whether any metadata
        // bytes follow.
        if (eventMetadata == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            eventMetadata?.writeToParcel(dest, flags)
        }
    }
}
