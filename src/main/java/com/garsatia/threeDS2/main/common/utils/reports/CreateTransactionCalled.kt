/*
 * Defines a serializable, parcelable "create transaction called" report event with fixed code 201,
 * type and description.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Serialization skips the Transient platformDescription. Its value reaches the output only through
 * the default eventMetadata built at construction.
 */
@Serializable
@Parcelize
data class CreateTransactionCalled(
    @Transient var platformDescription: String = "",
    override var eventMetadata: EventMetadata? = EventMetadata(
         eventCode = EVENT_CODE,
         eventType = EVENT_TYPE,
         eventDescription = EVENT_DESCRIPTION,
         platformDescription = platformDescription
     )
): MobileEvent(), Parcelable {

    companion object {
        private const val EVENT_CODE = 201
        private const val EVENT_TYPE = "CreateTransactionCalled"
        private const val EVENT_DESCRIPTION = "Create transaction called"
    }
}
