/*
 * Models a device-information failure report that kotlinx serialization encodes through its
 * metadata and Android carries across Parcels. The default metadata is built once at construction
 * from the code, type and description constants plus platformDescription, so later changes to
 * platformDescription do not reach it.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
internal data class DeviceInfoEvent(
    @Transient
    var platformDescription: String = "",
    override var eventMetadata: EventMetadata? = EventMetadata(
        EVENT_CODE,
        EVENT_TYPE,
        EVENT_DESCRIPTION,
        platformDescription
    )
) : MobileEvent(), Parcelable {

    companion object {
        /**
         * Code 101 separates this event from the termination event, which uses 102 with the same
         * description.
         */
        private const val EVENT_CODE = 101
        private const val EVENT_TYPE = "DeviceInfoEvent"
        private const val EVENT_DESCRIPTION =
            "An issue emerged while collecting device information"

        @JvmField
        val CREATOR: Parcelable.Creator<DeviceInfoEvent> =
            object : Parcelable.Creator<DeviceInfoEvent> {
                override fun createFromParcel(parcel: Parcel): DeviceInfoEvent {
                    // Reads fields in writeToParcel's order, and a 0 flag passes null explicitly,
                    // so the default metadata is not rebuilt.
                    return DeviceInfoEvent(
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else EventMetadata.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<DeviceInfoEvent?> {
                    return arrayOfNulls(size)
                }
            }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This is parceled even though @Transient keeps it out of kotlinx output.
        dest.writeString(platformDescription)
        val metadata = eventMetadata
        // Presence flag precedes the optional metadata
        if (metadata == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        metadata.writeToParcel(dest, flags)
    }
}
