/*
 * Models the termination counterpart of the device-information report, built like DeviceInfoEvent
 * but with event code 102. platformDescription is left out of kotlinx serialization yet travels
 * through Parcels, and the default metadata copies it only when the object is constructed.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
internal data class DeviceInfoTerminationEvent(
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
         * Only this code and the type name differ from DeviceInfoEvent; the description text is
         * shared.
         */
        private const val EVENT_CODE = 102
        private const val EVENT_TYPE = "DeviceInfoTerminationEvent"
        private const val EVENT_DESCRIPTION =
            "An issue emerged while collecting device information"

        @JvmField
        val CREATOR: Parcelable.Creator<DeviceInfoTerminationEvent> =
            object : Parcelable.Creator<DeviceInfoTerminationEvent> {
                override fun createFromParcel(parcel: Parcel): DeviceInfoTerminationEvent {
                    // Expects the description string, then the presence int, then the metadata,
                    // matching writeToParcel; with flag 1, EventMetadata.CREATOR rebuilds the
                    // metadata from the data that follows.
                    return DeviceInfoTerminationEvent(
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else EventMetadata.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<DeviceInfoTerminationEvent?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(platformDescription)
        val metadata = eventMetadata
        // Presence flag precedes the optional metadata
        if (metadata == null) {
            dest.writeInt(0)
            return
        }
        // After flag 1, EventMetadata writes its own fields with the same flags.
        dest.writeInt(1)
        metadata.writeToParcel(dest, flags)
    }
}
