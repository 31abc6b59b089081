/*
 * Defines the report event for a failed check of the SDK ephemeral key inside signed content, with
 * fixed code 311, type and description. Its Parcel layout and construction match the other
 * signed-content event: a description string, a 0/1 flag and optional metadata, read back by
 * CREATOR in the same order.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class SignedContentSdkEphemKeyFailedVerification(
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
        private const val EVENT_TYPE = "SignedContentSdkEphemKeyFailedVerification"
        private const val EVENT_CODE = 311
        private const val EVENT_DESCRIPTION = "Failed to verify the SDK ephemeral key in the signed content"

        @JvmField
        val CREATOR: Parcelable.Creator<SignedContentSdkEphemKeyFailedVerification> =
            object : Parcelable.Creator<SignedContentSdkEphemKeyFailedVerification> {
                override fun newArray(size: Int): Array<SignedContentSdkEphemKeyFailedVerification?> {
                    return arrayOfNulls(size)
                }

                // The order of reads must match writeToParcel. The string comes first, then the
                // flag, and only a nonzero flag leads to parsing EventMetadata from the remaining
                // bytes.
                override fun createFromParcel(parcel: Parcel): SignedContentSdkEphemKeyFailedVerification {
                    return SignedContentSdkEphemKeyFailedVerification(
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
        // When the metadata is null, only the 0 flag is written, so the Parcel has no metadata
        // bytes after it.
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
