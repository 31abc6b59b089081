/*
 * Sends a pre-booking body to the client service and returns a PreBookResponse; the safe-call
 * chain makes the inferred return type nullable.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.PreBookBody
import com.drabevia.android.taximagic.data.model.network.PreBookResponse
import network.worker.NoRetryClientServiceWorker

class PreBookJob(private val body: PreBookBody): NoRetryClientServiceWorker<PreBookResponse>() {
    override fun performRequest()= AppDependencies.getCsService()?.preBook(body)?.execute()
}
