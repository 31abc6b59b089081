/*
 * Background job that sets the tip on a ride, choosing a percent or a fixed-amount endpoint by the
 * mode in its input data. The tip is built once when the worker is constructed, and fetchResponse
 * sends it. A thrown failure ends with a tip-specific message. A client-service error supplies its
 * own title and description instead.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.Tips
import com.drabevia.android.taximagic.data.model.network.RideTipsAmountRequestBody
import com.drabevia.android.taximagic.data.model.network.RideTipsPercentRequestBody
import com.drabevia.android.taximagic.data.model.network.error.ClientServiceError
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import retrofit2.Response

class UpdateRideTipsRequest(context: Context, workerParams: WorkerParameters) :
    CSWorker<ActiveRide>(context, workerParams) {

    companion object {
        const val EXTRA_MODE = "tip_mode"
        const val EXTRA_VALUE = "tip_value"
    }

    /**
     * Built at construction from input data; a missing value becomes 0, and the mode comes from
     * Tips.TipsMode.getModeByName with whatever string, possibly null, is stored.
     */
    private val tipAmount: Tips = Tips().apply {
        mode = Tips.TipsMode.getModeByName(inputData.getString(EXTRA_MODE))
        value = inputData.getInt(EXTRA_VALUE, 0)
    }

    override fun handleThrowable(throwable: Throwable) {
        super.handleThrowable(throwable)
        // Runs after the base handling, so this string replaces anything the base put in
        // errorMessage.
        errorMessage = context.getString(R.string.could_not_change_tip)
    }

    override fun responseAdapter() = null

    override fun fetchResponse(): Response<ActiveRide>? {
        // This key is "rideId", not a companion constant; an absent id gives 0.
        val rideId = inputData.getInt("rideId", 0)
        // Any mode other than PERCENT takes the amount endpoint, so the same value 10 means 10
        // percent in one branch and an amount of 10 in the other.
        return if (tipAmount.mode == Tips.TipsMode.PERCENT) {
            AppDependencies.getCsService()?.setRideTipsPercent(rideId, RideTipsPercentRequestBody(tipAmount.value))?.execute()
        } else {
            AppDependencies.getCsService()?.setRideTipsAmount(rideId, RideTipsAmountRequestBody(tipAmount.value))?.execute()
        }
    }

    /**
     * Only the error passed in, the first one, is shown to the user.
     */
    override fun applyClientServiceError(firstCsError: ClientServiceError) {
        errorMessage = firstCsError.description
        errorTitle = firstCsError.title
    }

}
