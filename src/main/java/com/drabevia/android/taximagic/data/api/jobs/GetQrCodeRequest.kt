/*
 * Fetches the referral QR code from the CS service as an RCWorker. It then stores the code's
 * string in shared preferences instead of passing it back as output data.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.RCWorker
import com.drabevia.android.taximagic.data.model.network.ReferralQrCodeResponse
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class GetQrCodeRequest(context: Context, workerParams: WorkerParameters) : RCWorker<ReferralQrCodeResponse>(context, workerParams) {
    override val responseAdapter: JsonAdapter<ReferralQrCodeResponse>
        get() = moshi.adapter(ReferralQrCodeResponse::class.java)

    override fun fetchResponse(): Response<ReferralQrCodeResponse>? {
        return AppDependencies.getCsService()?.referralQrCode?.execute()
    }

    /**
     * Saves body()?.qrCode under "qr_code_string" with apply, which writes asynchronously. A null
     * body or a null code stores null, which removes the key. Returns null, so no result Data is
     * built.
     */
    override fun buildResultData(response: Response<ReferralQrCodeResponse>): androidx.work.Data? {
        AppDependencies.preferences().sharedPreferences().edit().putString("qr_code_string", response.body()?.qrCode).apply()

        return null
    }
}
