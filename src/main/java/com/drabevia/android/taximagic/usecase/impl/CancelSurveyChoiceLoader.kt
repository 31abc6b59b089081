/*
 * Gets the list of reasons a user can pick when cancelling a ride. If the shared booking session
 * already holds choices, it returns them. Otherwise it asks the network API, rebuilds the session
 * list from the response's choice holders, and appends one local catch-all entry. If the request
 * fails, it returns a server error with the API result's title, message and code.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.data.model.network.CancelSurveyChoice
import com.drabevia.android.taximagic.network.RequestResult
import app.session.BookingSession

/**
 * Should be called to fetch the options for a reason for why user cancelled the ride from a remote source.
 * Of course, it should also cache this options.
 */
class CancelSurveyChoiceLoader {
    companion object {
        /**
         * Id given to the locally added catch-all choice that goes after the server's choices.
         */
        const val LAST_CANCEL_CHOICE_ID: Int = -1
    }

    private val appState: BookingSession = BookingSession.getInstance()

    suspend fun fetchCancelChoices(): RequestResult<List<CancelSurveyChoice>> {
        // Any non-empty list counts as cached. One successful fetch is enough for later calls to
        // skip the network, because even a response with no holders leaves the appended catch-all
        // entry.
        if (appState.userCancelSurveyChoices.isNotEmpty()) {
            return RequestResult.Success(
                appState.userCancelSurveyChoices,
            )
        }

        val apiResult = AppDependencies.networkApi.fetchUserCancelChoices()
        if (apiResult is RequestResult.Success) {
            val others = TaxiMagicApplication.application.applicationContext.getString(R.string.other_ellipsis)
            // Clearing first means the list holds only this response's choices followed by exactly
            // one catch-all entry.
            appState.clearUserCancelSurveyChoices()
            apiResult.data
                ?.choiceHolders
                ?.also { holders ->
                    holders.forEach { holder ->
                        appState.addUserCancelSurveyChoice(holder.cancelSurveyChoice)
                    }
                }
            appState.addUserCancelSurveyChoice(CancelSurveyChoice(LAST_CANCEL_CHOICE_ID, others))

            return RequestResult.Success(appState.userCancelSurveyChoices)
        }

        return RequestResult.ServerError(apiResult.title, apiResult.message, apiResult.code)
    }
}
