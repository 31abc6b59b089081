/*
 * Pairs optional landscape and portrait LogoOrientation values and passes them through a Parcel,
 * putting an int flag before each side that createFromParcel reads back in the same order.
 */
package com.garsatia.sharedtemp.model.schemes

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class LogoType(
    var landscape: LogoOrientation? = null,
    var portrait: LogoOrientation? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Flag 0 marks a missing side, so no orientation strings follow it and the reader moves
        // straight on to the next flag.
        if(this.landscape == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            landscape?.writeToParcel(dest, flags)
        }

        if(this.portrait == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            portrait?.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LogoType> = LogoType.Creator()
    }

    class Creator : Parcelable.Creator<LogoType> {
        override fun createFromParcel(parcel: Parcel): LogoType {
            // Example: a null landscape with a set portrait writes 0, 1, dark, light; here 0 gives
            // a null landscape, then 1 reads the portrait strings.
            val landscape = if(parcel.readInt() == 0) null else LogoOrientation.CREATOR.createFromParcel(parcel)
            val portrait = if(parcel.readInt() == 0) null else LogoOrientation.CREATOR.createFromParcel(parcel)
            return LogoType(landscape, portrait)
        }

        override fun newArray(size: Int): Array<LogoType?> {
            return arrayOfNulls(size)
        }
    }

}
