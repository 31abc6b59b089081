/*
 * List entry that pairs an info text with a required selection string. It parcels just those two
 * strings, in the order InfoSelectionCreator reads them, and bases equals and hashCode on both.
 */
package com.garsatia.core.transaction.model.listitems

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class InfoSelection(

    override var info: String?,
    var selection: String

) : InfoItem(info), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only info and selection are written, so a restored instance gets a null messageVersion and a
     * visibility of true from InfoItem's defaults.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(info)
        dest.writeString(selection)
    }

    override fun hashCode(): Int {
        var result = info?.hashCode() ?: 0
        result = 31 * result + selection.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as InfoSelection

        if (info != other.info) return false
        if (selection != other.selection) return false

        return true
    }

    override fun toString(): String {
        return "InfoSelection(info=$info, selection=$selection)"
    }

    class InfoSelectionCreator: Parcelable.Creator<InfoSelection> {
        override fun createFromParcel(source: Parcel): InfoSelection {
            return InfoSelection(
                source.readString(),
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<InfoSelection?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<InfoSelection> = InfoSelectionCreator()
    }

}
