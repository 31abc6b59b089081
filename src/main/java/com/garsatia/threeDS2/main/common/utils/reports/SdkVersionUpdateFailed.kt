/*
 * Reports a failed update of the SDK version metadata as a mobile event, building default metadata
 * from the companion constants and the given platform description. Parceling writes the
 * description, a presence flag and then the metadata, and CREATOR reads them back in that same
 * order.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class SdkVersionUpdateFailed(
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
        private const val EVENT_TYPE = "SdkVersionUpdateFailed"
        private const val EVENT_DESCRIPTION = "Failed to update the SDK version metadata"
        private const val EVENT_CODE = 104

        @JvmField
        val CREATOR = object : Parcelable.Creator<SdkVersionUpdateFailed> {
            // Supplies metadata explicitly, so the constant-based default is bypassed; a flag of 0
            // yields null.
            override fun createFromParcel(source: Parcel): SdkVersionUpdateFailed =
                SdkVersionUpdateFailed(
                    source.readString()!!,
                    if (source.readInt() == 0) null else EventMetadata.CREATOR.createFromParcel(source)
                )

            override fun newArray(size: Int): Array<SdkVersionUpdateFailed?> = arrayOfNulls(size)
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
