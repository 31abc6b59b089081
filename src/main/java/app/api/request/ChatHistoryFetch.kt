/*
 * Loads the chat history of one ride, identified by rideId, in a single blocking call.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.ChatHistory
import network.worker.ClientServiceRequestWorker
import retrofit2.Response

class ChatHistoryFetch(private val rideId : Int) : ClientServiceRequestWorker<ChatHistory>() {

    override fun performRequest(): Response<ChatHistory>? {
        // A null result means no service instance was available, not an empty history.
        return AppDependencies.getCsService()?.getChatHistory(rideId)?.execute()
    }
}
