/*
 * Request body that names the platform and a code signature, encoded with kotlinx.serialization
 * and passed in Android parcels as two strings in a fixed order.
 */
package com.garsatia.core.initialization.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class SdkVersionRequest (
        @Required
        var platform: String? = Platform,
        @Required
        var codeSignature: String? = ""

): Parcelable {
    companion object {
        private const val Platform = "android"

        @JvmField
        val CREATOR: Parcelable.Creator<SdkVersionRequest> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<SdkVersionRequest> {
        override fun createFromParcel(`in`: Parcel): SdkVersionRequest {
            return SdkVersionRequest(
                    `in`.readString(),
                    `in`.readString()
            )
        }

        override fun newArray(size: Int): Array<SdkVersionRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the reads in ParcelCreator: platform first, then codeSignature.
     */
    override fun writeToParcel(dest: Parcel, j: Int) {
        dest.writeString(platform)
        dest.writeString(codeSignature)
    }
}
