/*
 * Holds a mobile event whose default metadata is built at construction from event code 208, its
 * type and description, and the platform description. Across a Parcel, writeToParcel writes the
 * description, a 0/1 presence flag, then the metadata, and the CREATOR reads the same three items
 * in that order.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * A report for creating a transaction without specifying a key ID.
 */
@Serializable
data class CreateTransactionKeyIdMissing(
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
        // Comes first because createFromParcel reads it first; since the field is a non-null
        // String, the reader's readString result can be unwrapped.
        dest.writeString(platformDescription)
        if (eventMetadata == null) {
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
        private const val EVENT_CODE = 208
        private const val EVENT_TYPE = "CreateTransactionKeyIdMissing"
        private const val EVENT_DESCRIPTION = "Create transaction with key ID missing"
        @JvmField
        val CREATOR : Parcelable.Creator<CreateTransactionKeyIdMissing> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<CreateTransactionKeyIdMissing> {
        override fun createFromParcel(source: Parcel): CreateTransactionKeyIdMissing {
            var eventMetadata: EventMetadata? = null
            val platformDescription : String? = source.readString()
            if (!(source.readInt() == 0)) {
                eventMetadata = EventMetadata.CREATOR.createFromParcel(source)
            }
            // The metadata read from the parcel, null when the flag was 0, replaces the default,
            // so the restored event is not rebuilt from its description.
            return CreateTransactionKeyIdMissing(platformDescription!!, eventMetadata)
        }
        override fun newArray(size: Int) : Array<CreateTransactionKeyIdMissing?> {
            return arrayOfNulls(size)
        }
    }
}
