/*
 * Models an expandable header entry in an info list by extending InfoItem with a nullable expanded
 * flag and a visible index, and by overriding info and messageVersion. writeToParcel puts a
 * presence flag before each nullable number, and InfoHeaderCreator decodes these in the same
 * order. equals and hashCode cover these four values.
 */
package com.garsatia.core.transaction.model.listitems

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class InfoHeader(

    var expanded: Boolean?,
    var visibleIndex: Int?,
    override var info: String?,
    override var messageVersion: String?

) : InfoItem(info, messageVersion), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag
        if (expanded == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A present flag takes two ints: true writes 1 then 1, and false writes 1 then 0. A
            // null flag writes a single 0.
            dest.writeInt(if(expanded!!) 1 else 0)
        }

        if (visibleIndex == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(visibleIndex!!)
        }

        // The inherited visibility is not written, so a header rebuilt from a parcel gets
        // InfoItem's default of true.
        dest.writeString(info)
        dest.writeString(messageVersion)
    }

    override fun hashCode(): Int {
        var result = expanded?.hashCode() ?: 0
        result = 31 * result + (visibleIndex?.hashCode() ?: 0)
        result = 31 * result + (info?.hashCode() ?: 0)
        result = 31 * result + (messageVersion?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality ignores the inherited visibility, so two headers that differ only in visibility
        // compare equal.
        if (other?.javaClass != javaClass) return false

        other as InfoHeader

        if (expanded != other.expanded) return false
        if (visibleIndex != other.visibleIndex) return false
        if (info != other.info) return false
        if (messageVersion != other.messageVersion) return false

        return true
    }

    override fun toString(): String {
        return "InfoHeader(" +
                "expanded=$expanded, " +
                "visibleIndex=$visibleIndex, " +
                "info=$info, " +
                "messageVersion=$messageVersion)"
    }

    class InfoHeaderCreator: Parcelable.Creator<InfoHeader> {
        override fun createFromParcel(source: Parcel): InfoHeader {
            return InfoHeader(
                if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt() != 0
                },
                if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt()
                },
                source.readString(),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<InfoHeader?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<InfoHeader> = InfoHeaderCreator()
    }

}
