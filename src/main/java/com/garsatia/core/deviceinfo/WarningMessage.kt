/*
 * Holds one SDK warning as a nullable id, text and severity, exposes them through the Warning
 * interface with non-null fallbacks, and carries them across Android parcels. writeToParcel and
 * CREATOR work as a pair: writeToParcel writes the id, then the message, then a presence flag and,
 * when the flag is 1, the severity's enum name, and CREATOR must read them back in that same
 * order.
 */
package com.garsatia.core.deviceinfo

import android.os.Parcel
import android.os.Parcelable
import com.ul.emvco3ds.sdk.spec.Warning

data class WarningMessage (
        val warningId: String? = "",
        val warningMessage: String? = "",
        val warningSeverity: Warning.Severity? = Warning.Severity.LOW


) : Warning, Parcelable {
    /**
     * A null id reads as an empty string, so interface callers never get null here.
     */
    override val ID: String
        get() = warningId.orEmpty()

    override val message: String
        get() = warningMessage.orEmpty()

    /**
     * A null severity reports LOW, which matches the constructor default.
     */
    override val severity: Warning.Severity
        get() = warningSeverity ?: Warning.Severity.LOW

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WarningMessage> = object : Parcelable.Creator<WarningMessage> {
            override fun createFromParcel(`in`: Parcel): WarningMessage {
                return WarningMessage(
                        `in`.readString(),
                        `in`.readString(),
                        if (`in`.readInt() == 0) null else Warning.Severity.valueOf(`in`.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<WarningMessage?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(warningId)
        dest.writeString(warningMessage)
        // Flag 0 marks a missing severity, so the reader returns null and skips valueOf.
        if (warningSeverity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(warningSeverity.name)
        }
    }
}
