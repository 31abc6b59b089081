/*
 * Base list entry holding an info text, an optional message version and a visibility flag. It is
 * parceled as two strings followed by visibility as 1 or 0, and InfoItemCreator reads them back in
 * that order.
 */
package com.garsatia.core.transaction.model.listitems

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
open class InfoItem(

    open var info: String? = "",
    open var messageVersion: String? = null,
    var visibility: Boolean = true

) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(info)
        dest.writeString(messageVersion)
        dest.writeInt(if (visibility) 1 else 0)
    }

    /**
     * This creator constructs a plain InfoItem, so it never rebuilds a subclass instance;
     * subclasses supply their own creators.
     */
    class InfoItemCreator: Parcelable.Creator<InfoItem> {
        override fun createFromParcel(source: Parcel): InfoItem {
            return InfoItem(
                source.readString(),
                source.readString(),
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<InfoItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<InfoItem> = InfoItemCreator()
    }

}
