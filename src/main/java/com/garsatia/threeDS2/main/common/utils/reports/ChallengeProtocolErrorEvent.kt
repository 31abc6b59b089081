/*
 * Defines a reportable challenge protocol error event, code 304, that starts with default
 * metadata. invoke can replace its description with the error fields. It travels through kotlinx
 * serialization and Android Parcel, so writeToParcel and CREATOR must keep the same order: string,
 * presence flag, metadata.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Transient

@kotlinx.serialization.Serializable
data class ChallengeProtocolErrorEvent(
    @Transient
    var platformDescription: String = "",
    override var eventMetadata: EventMetadata? = EventMetadata(
        eventCode = EVENT_CODE,
        eventType = EVENT_TYPE,
        eventDescription = EVENT_DESCRIPTION,
        platformDescription = platformDescription
    )
) : MobileEvent(), Parcelable {

    /**
     * Returns this same instance after replacing eventMetadata with a copy whose description lists
     * all six arguments, for example "errorCode = 101, errorComponent = null, ..." when only the
     * code is given. With null metadata, the safe call skips the copy and its argument, so the
     * non-null assertion is never reached and metadata stays null.
     */
    operator fun invoke(
        errorCode: String?,
        errorComponent: String?,
        errorMessageType: String?,
        errorMessageVersion: String?,
        errorDescription: String?,
        errorDetails: String?
    ) = apply {
        val oldMetadata = this.eventMetadata
        var newDescription: String? = null
        oldMetadata?.let {
            newDescription = "errorCode = $errorCode, errorComponent = $errorComponent, messageType = $errorMessageType, " +
                "messageVersion = $errorMessageVersion, errorDescription = $errorDescription, errorDetails = $errorDetails"
        }

        this.eventMetadata = oldMetadata?.copy(eventDescription = newDescription!!)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChallengeProtocolErrorEvent) return false

        // Only platformDescription and eventMetadata are compared, so events that differ only in
        // the error text written by invoke are unequal.
        if (platformDescription != other.platformDescription) return false
        if (eventMetadata != other.eventMetadata) return false

        return true
    }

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

        private const val EVENT_CODE = 304
        private const val EVENT_TYPE = "ChallengeProtocolEvent"
        private const val EVENT_DESCRIPTION = "Challenge finished"

        /**
         * Reads the string, then the flag. A 0 flag gives null metadata, matching the early return
         * in writeToParcel.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<ChallengeProtocolErrorEvent> {
            override fun createFromParcel(parcel: Parcel) =
                ChallengeProtocolErrorEvent(
                    platformDescription = parcel.readString()!!,
                    eventMetadata = if (parcel.readInt() == 0) null else EventMetadata.CREATOR.createFromParcel(parcel)
                )

            override fun newArray(size: Int): Array<ChallengeProtocolErrorEvent?> = arrayOfNulls(size)
        }
    }
}
