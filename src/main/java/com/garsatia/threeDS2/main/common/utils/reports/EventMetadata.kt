/*
 * Holds an event's code, type, description and platform text, and is serializable by kotlinx and
 * Parcelable on Android. writeToParcel writes one int and then three strings, and CREATOR reads
 * them back in that same order, so adding or reordering fields means changing both sides together.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class EventMetadata(
    val eventCode: Int,
    val eventType: String,
    val eventDescription: String,
    val platformDescription: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EventMetadata> {
            override fun createFromParcel(parcel: Parcel): EventMetadata {
                // Every string is read with !!, so a null string in the parcel throws a
                // NullPointerException here.
                return EventMetadata(
                    eventCode = parcel.readInt(),
                    eventType = parcel.readString()!!,
                    eventDescription = parcel.readString()!!,
                    platformDescription = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<EventMetadata?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(eventCode)
        writeString(eventType)
        writeString(eventDescription)
        writeString(platformDescription)
    }
}
