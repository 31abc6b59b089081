package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.TaxiMagicApp
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.UserCancelChoices
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class GetUserCancelChoicesRequest(context: Context, workerParams: WorkerParameters) : CSWorker<UserCancelChoices>(context, workerParams) {

    override fun fetchResponse(): Response<UserCancelChoices>? {
        val username = TaxiMagicApp.getSessionStore().username
        val password = TaxiMagicApp.getPrefs().getString("userPasswordKey", "")!!
        return TaxiMagicApp.getRcService()
                ?.getUserCancelChoices(username, password)
                ?.execute()
    }

    override fun responseAdapter(): JsonAdapter<UserCancelChoices> = moshi.adapter(UserCancelChoices::class.java)

}
