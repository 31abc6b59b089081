/*
 * Loads the user's subsidies from the CS service and adds handling for one service error code.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.UserSubsidy
import com.drabevia.android.taximagic.data.model.network.error.ClientServiceError
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class GetUserSubsidiesRequest(context: Context, workerParams: WorkerParameters): CSWorker<UserSubsidy>(context, workerParams) {
    override fun fetchResponse(): Response<UserSubsidy>? {
        return AppDependencies.getCsService()
                ?.getUserSubsidies()
                ?.execute()
    }

    /**
     * super runs first. Then, for the UNABLE_TO_VALIDATE_SUBSIDIES code, the description from
     * technicalDetails overwrites errorMessage, so that text wins over whatever the base set.
     * Every other code keeps only the base handling. technicalDetails must be non-null for this
     * code, or the !! throws.
     */
    override fun applyClientServiceError(firstCsError: ClientServiceError) {
        super.applyClientServiceError(firstCsError)
        if ("UNABLE_TO_VALIDATE_SUBSIDIES" == firstCsError.code) {
            val description = firstCsError.technicalDetails!!.description

            errorMessage = description
        }
    }

    override fun responseAdapter(): JsonAdapter<UserSubsidy> = moshi.adapter(UserSubsidy::class.java)
}
