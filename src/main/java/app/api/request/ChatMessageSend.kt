/*
 * Posts one outgoing chat message to a ride; the Void body means success shows only in the
 * Response status.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.OutgoingChatMessage
import network.worker.ClientServiceRequestWorker
import retrofit2.Response

class ChatMessageSend(private val rideId : Int,
                      private val message : OutgoingChatMessage) : ClientServiceRequestWorker<Void>() {

    override fun performRequest(): Response<Void>? {
        // Nothing is sent when getCsService() returns null, and the method then returns null.
        return AppDependencies.getCsService()?.sendChatMessage(rideId, message)?.execute()
    }
}
