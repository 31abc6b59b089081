/*
 * Groups optional PNG and SVG logo entries for a card scheme and makes them Parcelable. Each logo
 * is written as an int flag (1 present, 0 absent) followed by its own parcel data.
 * createFromParcel reads the same two flags in the same order, png before svg.
 */
package com.garsatia.sharedtemp.model.schemes

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class SdkLogos(
    var png: LogoType? = null,
    var svg: LogoType? = null,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SdkLogos> = Creator()
    }

    class Creator : Parcelable.Creator<SdkLogos> {
        override fun createFromParcel(parcel: Parcel) =
            SdkLogos(
                if (parcel.readInt() == 0) null else LogoType.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else LogoType.CREATOR.createFromParcel(parcel),
            )

        override fun newArray(size: Int) = arrayOfNulls<SdkLogos>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // If png and svg were written in a different order without changing Creator, each
            // logo's data would be read into the wrong field.
            if (png == null) {
                writeInt(0)
            } else {
                writeInt(1)
                png!!.writeToParcel(dest, flags)
            }
            if (svg == null) {
                writeInt(0)
            } else {
                writeInt(1)
                svg!!.writeToParcel(dest, flags)
            }
        }
    }
}
