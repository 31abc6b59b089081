/*
 * Describes the report event raised when authentication parameters are null or empty. It can be
 * serialized with kotlinx.serialization and sent as an Android Parcelable. platformDescription is
 * transient, so it is left out of serialized output. When no metadata is passed, it fills the
 * default EventMetadata with the fixed code, type and description. writeToParcel and CREATOR must
 * keep one field order: the description string, a 0/1 presence flag, then the metadata.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class AuthenticationParametersMissing(
    @Transient var platformDescription: String = "",
    override var eventMetadata: EventMetadata? = EventMetadata(
        EVENT_CODE,
        EVENT_TYPE,
        EVENT_DESCRIPTION,
        platformDescription
    )
) : Parcelable, MobileEvent() {
    companion object {
        private const val EVENT_CODE = 203
        private const val EVENT_TYPE = "AuthenticationParametersMissing"
        private const val EVENT_DESCRIPTION = "Authentication parameters are null or empty"

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<AuthenticationParametersMissing> =
            object : Parcelable.Creator<AuthenticationParametersMissing> {
                // Reads in write order. The non-null assertion holds because writeToParcel writes
                // a non-null String. Passing the metadata explicitly skips the default, so a
                // parceled null stays null.
                override fun createFromParcel(parcel: Parcel) =
                    AuthenticationParametersMissing(
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else EventMetadata.CREATOR
                            .createFromParcel(parcel)
                    )

                override fun newArray(size: Int) = arrayOfNulls<AuthenticationParametersMissing>(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(platformDescription)
        eventMetadata.let {
            if (it == null) {
                // A 0 flag tells createFromParcel there is no metadata, so it reads nothing
                // further for it.
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
    }
}
