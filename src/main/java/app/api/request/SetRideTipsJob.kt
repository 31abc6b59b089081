/*
 * Sends a ride's tip to the client service either as a percentage or as a fixed amount, depending
 * on the tip mode. Errors flow back through the worker base class: an exception that is not
 * retried sets a generic message, and a parsed server error sets the message and title from the
 * first error listed.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.data.model.Tips
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.drabevia.android.taximagic.data.model.network.RideTipsAmountRequestBody
import com.drabevia.android.taximagic.data.model.network.RideTipsPercentRequestBody
import com.drabevia.android.taximagic.data.model.network.error.ClientServiceErrors
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

/**
 * Updates the tip amount via CS
 */

class SetRideTipsJob(private val rideId: Int, private val tips: Tips): NoRetryClientServiceWorker<ActiveRide>() {
    private var tipAmount: Tips

    /**
     * The job builds its own Tips instance, so later reassigning the caller's mode or value does
     * not change what is sent.
     */
    init {
        this.tipAmount = Tips().also {
            it.mode = Tips.TipsMode.getModeByName(tips.mode.title)
            it.value = tips.value
        }
    }

    override fun performRequest(): Response<ActiveRide>? {
        // Any mode other than PERCENT, including whatever getModeByName returns for an unknown
        // title, is sent as a fixed amount.
        return if (tipAmount.mode == Tips.TipsMode.PERCENT) {
            AppDependencies.getCsService()?.setRideTipsPercent(rideId, RideTipsPercentRequestBody(tipAmount.value))?.execute()
        } else {
            AppDependencies.getCsService()?.setRideTipsAmount(rideId, RideTipsAmountRequestBody(tipAmount.value))?.execute()
        }
    }

    override fun shouldRetryOnException(throwable: Exception): Boolean {
        val retry = super.shouldRetryOnException(throwable)
        if (!retry){
            setErrorMessage(TaxiMagicApplication.application.getString(R.string.could_not_change_tip))
        }
        return retry
    }

    override fun onErrorParsed(errors: ClientServiceErrors?) {
        errors?.errors?.firstOrNull()?.let { error ->
            setErrorMessage(error.description)
            setErrorTitle(error.title)
        }
    }
}
