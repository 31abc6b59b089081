/*
 * Defines the report event raised when signed content fails verification, with fixed code 302,
 * type and description. It can be sent through Android Parcels and through kotlinx serialization.
 * A Parcel holds the platform description, then a 0/1 presence flag, then the metadata, and
 * CREATOR reads them back in that order.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class SignedContentFailedVerification(
    @Transient
    var platformDescription : String = "",
    override var eventMetadata: EventMetadata? = EventMetadata(
        eventCode = EVENT_CODE,
        eventType = EVENT_TYPE,
        eventDescription = EVENT_DESCRIPTION,
        platformDescription = platformDescription
    )
) : MobileEvent(), Parcelable {
    companion object {
        private const val EVENT_TYPE = "SignedContentFailedVerification"
        private const val EVENT_CODE = 302
        private const val EVENT_DESCRIPTION = "Failed to verify signed content"

        @JvmField
        val CREATOR: Parcelable.Creator<SignedContentFailedVerification> =
            object : Parcelable.Creator<SignedContentFailedVerification> {
                override fun newArray(size: Int): Array<SignedContentFailedVerification?> {
                    return arrayOfNulls(size)
                }

                // The metadata is passed explicitly, so the default built from the constants is
                // not used here. A 0 flag restores null metadata.
                override fun createFromParcel(parcel: Parcel): SignedContentFailedVerification {
                    return SignedContentFailedVerification(
                        platformDescription = parcel.readString()!!,
                        eventMetadata = if (parcel.readInt() == 0) null else EventMetadata.CREATOR.createFromParcel(parcel)
                    )

                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.platformDescription)
        // The flag is written first so that createFromParcel can tell null metadata apart before
        // reading any of its fields.
        this.eventMetadata.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
    }
}
