/*
 * Defines a reportable event for a missing ephemeral key during challenge preparation, with fixed
 * code 307, type and description, carried by both kotlinx serialization and Android Parcel. At
 * construction, default metadata is built from the constants and platformDescription.
 * writeToParcel and CREATOR must stay in step, writing and reading the string, then a presence
 * flag, then the metadata.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Transient

@kotlinx.serialization.Serializable
data class ChallengePreparationPrivateKeyMissingEvent(
    @Transient
    var platformDescription: String = "",
    override var eventMetadata: EventMetadata? = EventMetadata(
        eventCode = EVENT_CODE,
        eventType = EVENT_TYPE,
        eventDescription = EVENT_DESCRIPTION,
        platformDescription = platformDescription
    )
) : MobileEvent(), Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChallengePreparationPrivateKeyMissingEvent) return false

        if (platformDescription != other.platformDescription) return false
        if (eventMetadata != other.eventMetadata) return false

        return true
    }

    /**
     * A null metadata adds 0, so the hash is then just 31 times the string's hash; equals compares
     * the same two fields.
     */
    override fun hashCode(): Int {
        var result = platformDescription.hashCode()
        result = 31 * result + (eventMetadata?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(platformDescription)
        // A leading int flag tells whether metadata follows
        val metadata = eventMetadata
        if (metadata == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        metadata.writeToParcel(parcel, flags)
    }

    companion object {

        private const val EVENT_CODE = 307
        private const val EVENT_TYPE = "ChallengePreparationPrivateKeyMissingEvent"
        private const val EVENT_DESCRIPTION = "Ephemeral key is missing"

        /**
         * Fields are read in the order writeToParcel wrote them. A 0 flag yields null metadata and
         * reads nothing further.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<ChallengePreparationPrivateKeyMissingEvent> {
            override fun createFromParcel(parcel: Parcel) =
                ChallengePreparationPrivateKeyMissingEvent(
                    platformDescription = parcel.readString()!!,
                    eventMetadata = if (parcel.readInt() == 0) null else EventMetadata.CREATOR.createFromParcel(parcel)
                )

            override fun newArray(size: Int): Array<ChallengePreparationPrivateKeyMissingEvent?> = arrayOfNulls(size)
        }
    }
}
