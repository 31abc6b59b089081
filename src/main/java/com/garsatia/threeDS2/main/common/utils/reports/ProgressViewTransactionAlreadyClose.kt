/*
 * Reports a progress-view request made after the transaction was already closed, as a MobileEvent
 * with code 207 that can be serialized or parcelled. writeToParcel and CREATOR share one layout:
 * the platformDescription string, a 0/1 flag, then EventMetadata's own parcel when the flag is 1.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlin.jvm.JvmField

@Serializable
internal data class ProgressViewTransactionAlreadyClose(
    @Transient
    var platformDescription: String = "",
    override var eventMetadata: EventMetadata? = EventMetadata(
        EVENT_CODE,
        EVENT_TYPE,
        EVENT_DESCRIPTION,
        platformDescription
    )
) : MobileEvent(), Parcelable {

    companion object Companion {
        private const val EVENT_CODE = 207
        private const val EVENT_TYPE = "ProgressViewTransactionAlreadyClosed"
        private const val EVENT_DESCRIPTION = "Transaction already close - getProgressView"

        @JvmField
        val CREATOR = object: Parcelable.Creator<ProgressViewTransactionAlreadyClose> {
            // Both arguments are passed, so the eventMetadata default is not used and the restored
            // object holds exactly what was written, including a null.
            override fun createFromParcel(parcel: Parcel): ProgressViewTransactionAlreadyClose =
                ProgressViewTransactionAlreadyClose(
                    parcel.readString()!!,
                    with(parcel.readInt()) {
                        if (this == 0) null else EventMetadata.CREATOR.createFromParcel(parcel) }
                )

            override fun newArray(size: Int): Array<ProgressViewTransactionAlreadyClose?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(platformDescription)

        // The presence flag lets a null eventMetadata round-trip; without it, the reader could not
        // tell whether metadata data follows the string.
        with(eventMetadata) {
            when(this) {
                null -> dest.writeInt(0)
                else -> {
                    dest.writeInt(1)
                    this.writeToParcel(dest, flags)
                }
            }
        }
    }
}
