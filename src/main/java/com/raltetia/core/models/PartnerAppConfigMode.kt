/*
 * Passes an optional color mode and an edge-to-edge flag through a Parcel. writeToParcel and the
 * CREATOR reader must agree field for field on order and encoding. Changing one without the other
 * corrupts every read.
 */
package com.raltetia.core.models

import android.os.Parcel
import android.os.Parcelable
import io.ColorMode

data class PartnerAppConfigMode(
    val colorMode: ColorMode?,
    val edgeToEdgeDisplay: Boolean,
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A presence flag precedes the optional color mode name
        if (colorMode == null) {
            out.writeInt(0)
        } else {
            // A 1 means a name string follows, and the reader passes that exact enum name to
            // ColorMode.valueOf.
            out.writeInt(1)
            out.writeString(colorMode.name)
        }
        // The Boolean is written as an int, and the reader treats any nonzero value as true.
        out.writeInt(if (edgeToEdgeDisplay) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PartnerAppConfigMode> {
        override fun createFromParcel(parcel: Parcel): PartnerAppConfigMode {
            // This flag must be read first because it decides whether a string comes before the
            // edge-to-edge int. For example, 0 then 1 decodes to a null mode with edge-to-edge
            // true.
            val colorModeExists = parcel.readInt() != 0
            return PartnerAppConfigMode(
                if (colorModeExists) ColorMode.valueOf(parcel.readString()!!) else null,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<PartnerAppConfigMode?> =
            arrayOfNulls(size)
    }
}
