/*
 * Fetches the feature list for the signed-in user, sending the stored username and the token saved
 * under the "userPasswordKey" preference, and passes each returned Feature to
 * CorporateFeatureFlags.updateFeature in list order.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.Feature
import retrofit2.Response
import stores.CorporateFeatureFlags

internal class FeaturesJob(context: Context, workerParams: WorkerParameters) : RCJob(context, workerParams) {

    override fun executeRequest(): Response<List<Feature>> {
        return AppDependencies.featuresService.features(AppDependencies.userAccount().username(), AppDependencies.sharedPreferences().getString("userPasswordKey", "")).execute()
    }

    /**
     * The result is cast to a list of Feature, and a null result throws at the !! before any flag
     * is updated.
     */
    override fun onSuccess(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        (result as List<Feature>?)!!.forEach(CorporateFeatureFlags::updateFeature)
    }

    override fun onError(errorCode: Int, errorMessage: String?) {

    }
}
