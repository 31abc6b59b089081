/*
 * Reports the event raised when no Activity is attached to the SDK, as a MobileEvent that can go
 * through kotlinx serialization or an Android Parcel. The parcel holds platformDescription, then a
 * 0/1 presence flag, then EventMetadata's own parcel; CREATOR reads them back in that order.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlin.jvm.JvmField

/**
 * platformDescription is marked transient, so kotlinx serialization leaves it out and only the
 * parcel carries it. The default eventMetadata copies its value at construction, so reassigning it
 * later does not change that metadata.
 */
@Serializable
internal data class ProgressViewActivityNotAttached(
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
        private const val EVENT_CODE = 206
        private const val EVENT_TYPE = "ProgressViewActivityNotAttached"
        private const val EVENT_DESCRIPTION = "No Activity attached to SDK"

        @JvmField
        val CREATOR = object: Parcelable.Creator<ProgressViewActivityNotAttached> {
            override fun createFromParcel(parcel: Parcel): ProgressViewActivityNotAttached = ProgressViewActivityNotAttached(
                parcel.readString()!!,
                with(parcel.readInt()) {
                    // The flag written by writeToParcel decides this: 0 restores a null
                    // eventMetadata, and any other value reads the metadata that follows it.
                    if (this == 0) null else EventMetadata.CREATOR.createFromParcel(parcel) })

            override fun newArray(size: Int): Array<ProgressViewActivityNotAttached?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(platformDescription)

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
