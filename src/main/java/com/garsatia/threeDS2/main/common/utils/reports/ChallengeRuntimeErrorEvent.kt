/*
 * Defines a serializable, parcelable report event for a challenge that ends in a runtime error,
 * with fixed code 303. Calling an instance rewrites its description with the error details.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * platformDescription is Transient, so serialization skips it. It is read only while building the
 * default metadata, so changing it later does not reach eventMetadata.
 */
@Serializable
@Parcelize
data class ChallengeRuntimeErrorEvent(
    @Transient var platformDescription: String = "",
    override var eventMetadata: EventMetadata? = EventMetadata(
        eventCode = EVENT_CODE,
        eventType = EVENT_TYPE,
        eventDescription = EVENT_DESCRIPTION,
        platformDescription = platformDescription
    )
): MobileEvent(), Parcelable {

    // Replaces the description of the current metadata with the error details.
    operator fun invoke(errorCode: String, errorMessage: String):ChallengeRuntimeErrorEvent {
        // A null eventMetadata stays null. Otherwise ("E1", "boom") gives "errorCode = E1,
        // errorMessage = boom", and code, type and platform text are kept.
        eventMetadata = eventMetadata?.copy(eventDescription = "errorCode = $errorCode, errorMessage = $errorMessage")
        return this
    }

    companion object {
        private const val EVENT_CODE = 303
        private const val EVENT_TYPE = "ChallengeRuntimeErrorEvent"
        private const val EVENT_DESCRIPTION = "Challenge finished with a runtime error"
    }
}
