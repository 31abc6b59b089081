/*
 * Defers a service types reload until the repository's in-flight service types job has finished.
 * It then reloads using the stored pickup, filter and callbacks.
 */
package com.drabevia.android.taximagic.repository

import com.drabevia.android.taximagic.data.model.network.CurbLocation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import logging.Logger2

internal class ServiceTypesUpdateLambda(
    private val repository: ServiceTypesRepository,
    private val pickup: CurbLocation,
    private val filterServiceType: String,
    private val onLoaded: (Boolean) -> Unit,
    private val onError: ((String?, String?) -> Unit)?
) {
    suspend fun run(scope: CoroutineScope) {
        // Wait for the running service types request before refreshing estimates
        repository.serviceTypesJob?.join()
        Logger2.d(
            TAG,
            "Service types request is finished, update estimates now"
        )
        // Skips the reload if the caller's scope was cancelled during the wait, so no reload
        // starts for a dropped request.
        if (scope.isActive) {
            repository.loadServiceTypes(
                pickup,
                filterServiceType,
                onLoaded,
                onError
            )
        }
    }
    companion object {
        private const val TAG = "ServiceTypesRepository"
    }
}
