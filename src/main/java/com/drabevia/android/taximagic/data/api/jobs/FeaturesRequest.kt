/*
 * Background job that asks rcService() for the feature list and decodes the body as a List of
 * Feature. It sends the session token and the "userPasswordKey" preference, which is empty when
 * unset.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.RCWorker
import com.drabevia.android.taximagic.data.model.network.Feature
import com.squareup.moshi.Types

class FeaturesRequest (context: Context, workerParams: WorkerParameters) : RCWorker<List<Feature>>(context, workerParams) {

    override fun fetchResponse() = AppDependencies.rcService()?.features(AppDependencies.session().token(), AppDependencies.preferences().getString("userPasswordKey", ""))?.execute()
    /**
     * Types.newParameterizedType keeps the Feature element type that a plain List class token
     * loses to erasure.
     */
    override fun responseAdapter() = moshi.adapter<List<Feature>>(Types.newParameterizedType(List::class.java, Feature::class.java))

}
