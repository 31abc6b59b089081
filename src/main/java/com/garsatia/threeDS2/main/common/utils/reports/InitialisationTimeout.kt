/*
 * Reports that initialisation timed out, with code 103, as a serializable and Parcelable event.
 * Its parcel layout is the description string, then a 0/1 flag, then the metadata if it is
 * present. invoke adds diagnostic details to the description after the event is constructed.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class InitialisationTimeout(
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
        private const val EVENT_CODE = 103

        private const val EVENT_TYPE = "InitialisationTimeout"

        private const val EVENT_DESCRIPTION = "Initialisation has reached timeout"
        /**
         * These two labels are used only by invoke, inside the built description text.
         */
        private const val DEVICE_INFO = "DeviceInfo is empty"
        private const val EXTRACTED_CARD_SCHEMES = "Extracted card schemes:"

        @JvmField
        val CREATOR: Parcelable.Creator<InitialisationTimeout> = object : Parcelable.Creator<InitialisationTimeout> {
            override fun createFromParcel(parcel: Parcel): InitialisationTimeout {
                return InitialisationTimeout(
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else EventMetadata.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<InitialisationTimeout?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Replaces only eventDescription on a copy of the metadata and keeps the code, type and
     * platform text. The list is rendered through its toString, so a list of "A" and "B" shows as
     * [A, B]. Null metadata stays null. It returns this so the call can be chained after the
     * constructor.
     */
    fun invoke(deviceInfo: Boolean, extractedValdaBex: List<String>): InitialisationTimeout {
        eventMetadata = eventMetadata?.copy(
            eventDescription = "$EVENT_DESCRIPTION$DEVICE_INFO : $deviceInfo" +
                    "}$EXTRACTED_CARD_SCHEMES : $extractedValdaBex"
        )
        return this
    }

    override fun describeContents(): Int = 0

    /**
     * Must stay in step with CREATOR.createFromParcel, which reads the string, then the flag, then
     * the metadata.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(platformDescription)
        if (eventMetadata == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            eventMetadata!!.writeToParcel(dest, flags)
        }
    }
}
