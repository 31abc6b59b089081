/*
 * Sets the tip on a ride either as a percentage or as a fixed amount, then posts a TipEvent with
 * the outcome. The mode and value are read from the input data when the job is constructed, and
 * executeCall uses the mode to choose the endpoint. On success the same Tips object is posted. On
 * failure a metric is recorded and a TipEvent is posted with the status, title and message, taken
 * from the first service error or from the could-not-change-tip string.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.RideTipsAmountRequestBody
import com.drabevia.android.taximagic.data.model.RideTipsPercentRequestBody
import com.drabevia.android.taximagic.data.model.Tips
import com.drabevia.android.taximagic.data.model.network.error.ClientServiceError
import com.drabevia.android.taximagic.util.AnalyticsLogger
import p8.TipEvent
import retrofit2.Response

class BounceTipJob(context: Context, workerParams: WorkerParameters): CSJob<Void, Any?>(context, workerParams) {
    /**
     * Built once in init and shared by executeCall and onSuccess, so the posted event reflects
     * exactly what was sent.
     */
    private var tipAmount: Tips

    companion object {
        const val EXTRA_MODE: String = "tip_mode"
        const val EXTRA_VALUE: String = "tip_value"
    }

    init {
        tipAmount = Tips()
        tipAmount.mode =  Tips.TipsMode.getModeByName(inputData.getString(EXTRA_MODE))
        // A missing value becomes 0.
        tipAmount.value = inputData.getInt(EXTRA_VALUE, 0)
    }

    override fun executeCall(): Response<Void> {
        val rideId = inputData.getInt("rideId", 0)

        // Only PERCENT uses the percent endpoint, and every other mode sends the value as an
        // amount. For example, PERCENT with 15 sends RideTipsPercentRequestBody(15).
        return if(tipAmount.mode == Tips.TipsMode.PERCENT)
            AppDependencies.rideService().setRideTipsPercent(rideId, RideTipsPercentRequestBody(tipAmount.value)).execute()
        else
            AppDependencies.rideService().setRideTipsAmount(rideId, RideTipsAmountRequestBody(tipAmount.value)).execute()
    }

    override fun onSuccess(aVoid: Void?) {
        bus.post(TipEvent(tipAmount))
    }

    override fun onError(statusCode: Int, errorMessage: String?) {
        AnalyticsLogger.trackMetric("activeRides","tipError", 1f)
        bus.post(TipEvent(statusCode, errorTitle, errorMessage))
    }


    /**
     * Replaces the base mapping: title and description come straight from the error, ignoring
     * technical details and the preauth special case.
     */
    override fun handleServiceError(firstCsError: ClientServiceError) {
        errorMessage = firstCsError.description
        errorTitle = firstCsError.title
    }

    override fun shouldReRunOnError(throwable: Throwable): Boolean {
        super.shouldReRunOnError(throwable)
        // Overwrites the connection message set by the base call with the tip-specific string.
        // Returning false means the call is not retried.
        errorMessage = context.getString(R.string.could_not_change_tip)
        return false
    }
}
