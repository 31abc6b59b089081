/*
 * Carries four version strings and copies them to and from a Parcel in a fixed order.
 */
package com.garsatia.core.initialization.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The empty-string defaults fill fields missing from serialized input, but a Parcel read can still
 * produce null.
 */
@Serializable
data class Version(
    var codeVersion: String? = "",
    var sdkReferenceNumber: String? = "",
    var codeSignature: String? = "",
    var expirationDate: String? = "",
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(codeVersion)
        dest.writeString(sdkReferenceNumber)
        dest.writeString(codeSignature)
        dest.writeString(expirationDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Version> = object : Parcelable.Creator<Version> {
            override fun createFromParcel(parcel: Parcel): Version {
                // Arguments are read by position in the order writeToParcel wrote them, so
                // reordering either side silently swaps the fields.
                return Version(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Version?> {
                return arrayOfNulls(size)
            }
        }
    }
}
