/*
 * Models one named option with a value and a nullable selected flag, using SelectionSerializer for
 * serialization and Parcelable for passing it between components. The parcel encodes the nullable
 * Boolean as a presence marker followed by an optional value.
 */
package com.garsatia.threeDS2.main.common.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import com.garsatia.threeDS2.main.common.utils.serializers.SelectionSerializer

@Serializable(with = SelectionSerializer::class)
data class Selection(
    var name: String? = "",
    var value: String? = "",
    var selected: Boolean? = false,
    ) :Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(value)
        // A null flag becomes a single 0. Otherwise a 1 marker is followed by the value, so false
        // is written as 1, 0.
        if (selected == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (selected!!) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Selection> = object : Parcelable.Creator<Selection> {
            override fun createFromParcel(parcel: Parcel): Selection {
                return Selection(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Selection?> {
                return arrayOfNulls(size)
            }
        }
    }
}
