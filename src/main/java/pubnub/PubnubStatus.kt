package pubnub

import com.pubnub.api.enums.PNOperationType
import com.pubnub.api.enums.PNStatusCategory
import com.pubnub.api.models.consumer.PNStatus

/**
 * The app's copy of a PubNub status, handed to PubnubListeners.Listener and logged.
 */
data class PubnubStatus(
    val category: PNStatusCategory,
    val operation: PNOperationType?,
    val statusCode: Int?,
    val isError: Boolean,
    val errorMessage: String?,
    val affectedChannels: List<String>
)

fun PNStatus.toPubnubStatus(): PubnubStatus = PubnubStatus(
    category,
    operation,
    statusCode,
    error,
    exception?.errorMessage,
    affectedChannels.filterNotNull()
)
