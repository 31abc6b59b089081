/*
 * Holds a process-wide subsidy flag. loadSubsidyFeature sets it from a network fetch and
 * resetSubsidyUser clears it, so isSubsidyUser stays false until a load reports enabled true.
 */
package com.drabevia.android.taximagic.data.logic

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.Feature
import com.drabevia.android.taximagic.network.RequestResult
import logging.Logger2

object FeatureLogic {

    private const val TAG = "FeatureLogic"
    private var isSubsidyUser = false

    @JvmStatic fun isSubsidyUser(): Boolean {
        return isSubsidyUser
    }

    fun resetSubsidyUser() {
        isSubsidyUser = false
    }

    suspend fun loadSubsidyFeature(): RequestResult<Feature> {
        Logger2.debug(TAG, "Start loading subsidy feature")
        val feature = AppDependencies.networkApi.fetchSubsidizedRideFeature()
        // A missing data body or a null enabled value counts as not subsidized.
        isSubsidyUser = feature.data?.enabled == true
        return feature
    }
}
