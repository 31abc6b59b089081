/*
 * Holds a mobile event for code 202 whose default metadata is assembled when the object is
 * created, from the fixed type and description plus the platform description. Parceling writes the
 * description string, then an int flag of 0 for absent or 1 for present metadata, then the
 * metadata itself; ParcelCreator consumes them in exactly this order.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * A report for creating a transaction without specifying a key.
 */
@Serializable
data class CreateTransactionKeyMissing(
    @Transient
    var platformDescription : String = "",
    override var eventMetadata: EventMetadata? = EventMetadata(
        EVENT_CODE,
        EVENT_TYPE,
        EVENT_DESCRIPTION,
        platformDescription
    )
) : MobileEvent(), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(platformDescription)
        if (eventMetadata == null) {
            // A 0 flag means nothing follows, so the reader leaves eventMetadata null.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            eventMetadata!!.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        private const val EVENT_CODE = 202
        private const val EVENT_TYPE = "CreateTransactionKeyMissing"
        private const val EVENT_DESCRIPTION = "Create transaction with key missing"
        @JvmField
        val CREATOR : Parcelable.Creator<CreateTransactionKeyMissing> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<CreateTransactionKeyMissing> {
        override fun createFromParcel(source: Parcel): CreateTransactionKeyMissing {
            var eventMetadata: EventMetadata? = null
            val platformDescription : String? = source.readString()
            if (!(source.readInt() == 0)) {
                eventMetadata = EventMetadata.CREATOR.createFromParcel(source)
            }
            // The metadata from the parcel, or null, overrides the constructor default, so the
            // restored object keeps what was sent.
            return CreateTransactionKeyMissing(platformDescription!!, eventMetadata)
        }
        override fun newArray(size: Int) : Array<CreateTransactionKeyMissing?> {
            return arrayOfNulls(size)
        }
    }
}
