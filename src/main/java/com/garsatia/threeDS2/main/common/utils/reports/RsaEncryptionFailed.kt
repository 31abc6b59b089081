/*
 * Reports a failure to encrypt device data with RSA as a mobile event, whose default metadata
 * combines the companion constants with the given platform description. The event can also cross
 * an Android Parcel, so writeToParcel and CREATOR must agree on field order.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class RsaEncryptionFailed(
    @Transient
    var platformDescription: String = "",
    override var eventMetadata: EventMetadata? = EventMetadata(
        eventCode = EVENT_CODE,
        eventType = EVENT_TYPE,
        eventDescription = EVENT_DESCRIPTION,
        platformDescription = platformDescription
    )
) : MobileEvent(), Parcelable {
    companion object {
        private const val EVENT_TYPE = "RsaEncryptionFailed"
        private const val EVENT_DESCRIPTION = "Failed to encrypt device data with RSA encryption"
        private const val EVENT_CODE = 209

        @JvmField
        val CREATOR = object : Parcelable.Creator<RsaEncryptionFailed> {
            // Mirrors writeToParcel: the string, then a flag where 0 restores null metadata.
            override fun createFromParcel(source: Parcel): RsaEncryptionFailed =
                RsaEncryptionFailed(
                    source.readString()!!,
                    if (source.readInt() == 0) null else EventMetadata.CREATOR.createFromParcel(source)
                )

            override fun newArray(size: Int): Array<RsaEncryptionFailed?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(platformDescription)
        // A presence flag precedes the optional metadata
        val metadata = eventMetadata
        if (metadata == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        metadata.writeToParcel(dest, flags)
    }
}
