/*
 * Carries five optional strings and moves them through a Parcel. writeToParcel emits them in a
 * fixed order, and InformationDataCreator reads them back by position. equals, hashCode and
 * toString all cover the same five fields, so instances with equal fields act as the same key in
 * sets and maps.
 */
package com.garsatia.core.transaction.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class InformationData(

    var messageVersion: String?,
    var expandInfoText: String?,
    var expandInfoLabel: String?,
    var whyInfoLabel: String?,
    var whyInfoText: String?

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The creator reads strings back purely by position, so adding or reordering a field here
     * needs the same change in createFromParcel. Null fields are written as null and read back as
     * null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(messageVersion)
        dest.writeString(expandInfoText)
        dest.writeString(expandInfoLabel)
        dest.writeString(whyInfoLabel)
        dest.writeString(whyInfoText)
    }

    /**
     * Combines the field hashes with the usual 31 multiplier and counts a null field as 0. This
     * keeps it consistent with equals, which compares the same five fields; for example, all-null
     * fields hash to 0.
     */
    override fun hashCode(): Int {
        var result = messageVersion?.hashCode() ?: 0
        result = 31 * result + (expandInfoText?.hashCode() ?: 0)
        result = 31 * result + (expandInfoLabel?.hashCode() ?: 0)
        result = 31 * result + (whyInfoLabel?.hashCode() ?: 0)
        result = 31 * result + (whyInfoText?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class before casting, so comparing against null or any
        // other type returns false instead of throwing on the cast.
        if (other?.javaClass != javaClass) return false

        other as InformationData

        if (messageVersion != other.messageVersion) return false
        if (expandInfoText != other.expandInfoText) return false
        if (expandInfoLabel != other.expandInfoLabel) return false
        if (whyInfoLabel != other.whyInfoLabel) return false
        if (whyInfoText != other.whyInfoText) return false

        return true
    }

    override fun toString(): String {
        return "InformationData(" +
                "messageVersion=$messageVersion, " +
                "expandInfoText=$expandInfoText, " +
                "expandInfoLabel=$expandInfoLabel, " +
                "whyInfoLabel=$whyInfoLabel, " +
                "whyInfoText=$whyInfoText)"
    }

    class InformationDataCreator: Parcelable.Creator<InformationData> {
        override fun createFromParcel(source: Parcel): InformationData {
            return InformationData(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<InformationData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<InformationData> = InformationDataCreator()
    }

}
