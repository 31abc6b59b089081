/*
 * Asks the location service for suggestions near a latitude and longitude taken from the input
 * data and always posts a LocationSuggestionsResult. On success it carries the body, which may be
 * null; on failure it carries the code and message.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.UserLocationSuggestions
import events.LocationSuggestionsResult
import retrofit2.Response

class UserLocationSuggestionsJob(context: Context, params: WorkerParameters) : CSJob(context, params) {

    override fun onSuccess(respBody: UserLocationSuggestions?) {
        eventBus().post(LocationSuggestionsResult(respBody))
    }

    override fun onFailure(resultCode: Int, message: String?) {
        eventBus().post(LocationSuggestionsResult(resultCode, message))
    }

    override fun executeRequest(): Response<UserLocationSuggestions> {
        // Missing coordinates default to 0.0.
        return AppDependencies.csLocationService.getUserLocationSuggestions(
                inputData().getDouble("latitude", 0.0),
                inputData().getDouble("longitude", 0.0)).execute()
    }
}
