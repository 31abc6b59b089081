/*
 * Describes a challenge-side report event with code 308 that can also cross Android component
 * boundaries as a Parcelable. The platform description is left out of kotlinx serialization, but
 * it is still written to parcels. In the parcel it comes first, followed by a 0/1 presence flag
 * and then the metadata.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * When no metadata is passed, the default is built from the companion constants plus the given
 * platformDescription, so both start out consistent.
 */
@Serializable
data class GeneralChallengeEvent(
    @Transient
    var platformDescription: String = "",
    override var eventMetadata: EventMetadata? = EventMetadata(
        EVENT_CODE,
        EVENT_TYPE,
        EVENT_DESCRIPTION,
        platformDescription
    )
) : MobileEvent(), Parcelable {

    companion object {
        private const val EVENT_CODE = 308

        private const val EVENT_TYPE = "ChallengePreparationPrivateKeyMissingEvent"

        private const val EVENT_DESCRIPTION = "Caught by coroutine handler"

        @JvmField
        val CREATOR: Parcelable.Creator<GeneralChallengeEvent> = object : Parcelable.Creator<GeneralChallengeEvent> {
            override fun createFromParcel(parcel: Parcel): GeneralChallengeEvent {
                // Reads fields in the order writeToParcel writes them; a zero flag gives null
                // metadata, not the default.
                return GeneralChallengeEvent(
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else EventMetadata.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<GeneralChallengeEvent?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(platformDescription)
        if (eventMetadata == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            eventMetadata!!.writeToParcel(dest, flags)
        }
    }
}
