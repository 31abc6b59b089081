/*
 * Worker that submits a promo code to the RC service's addPromoCode call and decodes the reply as
 * CurbCreditInfo. It sends the credentials token and the stored "userPasswordKey" preference along
 * with the code. The code and the referral flag are read from input data under the keys declared
 * in the companion object.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.RCWorker
import com.drabevia.android.taximagic.data.model.network.CurbCreditInfo
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class AddCurbCreditJob(context: Context, workerParams: WorkerParameters) : RCWorker<CurbCreditInfo>(context, workerParams) {

    /**
     * Both fields are reassigned from input data each time fetchResponse runs.
     */
    private var promoCode: String? = null
    private var isReferral: Boolean = false

    override fun fetchResponse(): Response<CurbCreditInfo>? {
        // A missing promo key leaves promoCode null, and that null is passed on as is. Unlike
        // AcceptTermsRequest, the preference value here gets no ?: "" fallback.
        promoCode = inputData.getString(EXTRA_PROMO)
        isReferral = inputData.getBoolean(EXTRA_IS_REFERRAL, false)

        return AppDependencies.getRCService()?.addPromoCode(
                AppDependencies.getCredentials().token,
                AppDependencies.getPreferences().getString("userPasswordKey", ""),
                promoCode,
                Object()
        )?.execute()
    }

    override fun responseAdapter(): JsonAdapter<CurbCreditInfo> {
        return moshi.adapter(CurbCreditInfo::class.java)
    }

    /**
     * Input keys that callers must use when they build this worker's input data.
     */
    companion object {
        const val EXTRA_PROMO = "promoCode"
        const val EXTRA_IS_REFERRAL = "isReferral"
    }
}
