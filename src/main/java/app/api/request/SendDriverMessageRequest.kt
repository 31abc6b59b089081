/*
 * Sends a text message to the driver of a ride. The ride id goes out in its string form, so 42
 * becomes "42", and the Void type means no response body is read.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.MessageBody
import network.worker.ClientServiceRequestWorker
import retrofit2.Response

class SendDriverMessageRequest(private val message: String,
                               private val rideId: Int) : ClientServiceRequestWorker<Void>() {

    override fun performRequest(): Response<Void>? {
        return AppDependencies.getCsService()?.sendMessageToDriver(rideId.toString(),
                MessageBody(message))?.execute()
    }
}
