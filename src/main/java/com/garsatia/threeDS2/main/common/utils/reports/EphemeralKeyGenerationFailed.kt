/*
 * Records a failed ephemeral key generation as a reportable event that can cross process
 * boundaries through an Android Parcel. The default metadata combines fixed code, type and
 * description constants with the given platformDescription. writeToParcel and CREATOR must agree
 * on the order: platform text, then a presence flag, then the EventMetadata fields.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * platformDescription is excluded from kotlinx serialization, which is why it needs a default, so
 * it is serialized only as the copy the default eventMetadata makes of it.
 */
@Serializable
data class EphemeralKeyGenerationFailed(
    @Transient
    var platformDescription: String = "",
    override var eventMetadata: EventMetadata? = EventMetadata(
        eventCode = EVENT_CODE,
        eventType = EVENT_TYPE,
        eventDescription = EVENT_DESCRIPTION,
        platformDescription = platformDescription
    )
) : MobileEvent(), Parcelable {

    companion object {
        private const val EVENT_CODE = 211
        private const val EVENT_TYPE = "EphemeralKeyGenerationFailed"
        private const val EVENT_DESCRIPTION = "Failed to generate an SDK ephemeral key"

        @JvmField
        val CREATOR = object : Parcelable.Creator<EphemeralKeyGenerationFailed> {
            override fun createFromParcel(parcel: Parcel): EphemeralKeyGenerationFailed {
                // Metadata is passed explicitly here, so the constructor default is skipped, and a
                // 0 flag restores null.
                return EphemeralKeyGenerationFailed(
                    platformDescription = parcel.readString()!!,
                    eventMetadata = if (parcel.readInt() == 0) null else EventMetadata.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<EphemeralKeyGenerationFailed?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.platformDescription)
        // A presence flag precedes the optional event metadata
        this.eventMetadata?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }
}
