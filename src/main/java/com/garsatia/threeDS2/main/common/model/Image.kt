/*
 * Holds up to six URL variants of one image, kept in a serialized model and passed between Android
 * components as a Parcelable. The parcel is written and read purely by position in the order
 * medium, high, extraHigh, default, dark, monochrome. writeToParcel and CREATOR must therefore
 * change together, or values land in the wrong fields. getV231ImageUrl chooses which variant to
 * show.
 */
package com.garsatia.threeDS2.main.common.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Image(
    var medium: String? = "",
    var high: String? = "",
    var extraHigh: String? = "",
    @SerialName("default")
    var default: String? = "",
    var dark: String? = "",
    var monochrome: String? = "",
): Parcelable {

    /**
     * Each field is written as a nullable string, so null survives the round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(medium)
        dest.writeString(high)
        dest.writeString(extraHigh)
        dest.writeString(default)
        dest.writeString(dark)
        dest.writeString(monochrome)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Prefers the monochrome or dark variant when requested and not blank, otherwise the default image.
    fun getV231ImageUrl(isMonochrome: Boolean, isDarkMode: Boolean): String? {
        return when {
            // Monochrome is checked before dark, so it wins when both flags are true. Example:
            // isMonochrome=true, monochrome="  ", isDarkMode=false gives the default value, which
            // may itself be null or empty.
            isMonochrome && monochrome != null && monochrome?.isNotBlank() == true -> monochrome
            isDarkMode && dark != null && dark?.isNotBlank() == true -> dark
            else -> default
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel): Image {
                // Positional arguments rely on the write order above.
                return Image(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Image?> {
                return arrayOfNulls(size)
            }
        }
    }
}
