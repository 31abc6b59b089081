/*
 * Reports whether push notifications are on for this device, sending the flag, a push mode string
 * from app resources and the device token to the client service.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.data.model.network.UpdatePushBody
import com.drabevia.android.taximagic.data.model.network.UpdatePushResponse
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class UpdatePushStateJob(private val pushEnabled: Boolean, private val deviceToken: String?): NoRetryClientServiceWorker<UpdatePushResponse>() {

    private val pushMode: String = TaxiMagicApplication.application.getString(R.string.push_mode)
    override fun performRequest(): Response<UpdatePushResponse>? {
        // The null is undone on the next line: true stays true, and false becomes null and then
        // false, so the body always carries pushEnabled.
        val pushEnabledForDevice: Boolean? = if (pushEnabled) true else null
        return AppDependencies.getCsService()?.updatePushState(UpdatePushBody(pushEnabledForDevice?: false), pushMode, deviceToken)?.execute()
    }
}
