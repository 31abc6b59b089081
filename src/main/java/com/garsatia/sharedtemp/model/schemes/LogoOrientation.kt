/*
 * Holds nullable dark and light strings that can be serialized with kotlinx.serialization and
 * passed through an Android Parcel by writing and reading both strings in the same order.
 */
package com.garsatia.sharedtemp.model.schemes

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class LogoOrientation(
    var dark: String? = "",
    var light: String? = ""
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(dark)
        dest.writeString(light)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LogoOrientation> = LogoOrientation.Creator()
    }

    class Creator : Parcelable.Creator<LogoOrientation> {
        override fun createFromParcel(parcel: Parcel): LogoOrientation {
            // Reads dark then light, matching the order in writeToParcel; a null string written
            // there reads back as null.
            return LogoOrientation(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<LogoOrientation?> {
            return arrayOfNulls(size)
        }
    }

}
