/*
 * Runs one refresh of service types and then estimates for the repository, as a CoroutineScope
 * extension so that after each network call it can check isActive and drop the results of a
 * cancelled job. When an update is needed, it fetches service types, stores them and selects the
 * pending type. If that fetch fails, it clears the cache, marks both states FAILED and reports the
 * error. Next, if a token, a payment option and a dropoff are present, it fetches bookable
 * estimates; otherwise it marks estimates FINISHED and reports success. Every callback is invoked
 * on Dispatchers.Main.
 */
package com.drabevia.android.taximagic.repository

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.LogUtils
import com.drabevia.android.taximagic.data.model.RequestParams
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.util.LoadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import logging.Logger2

internal suspend fun CoroutineScope.loadServiceTypes(
    needServiceTypesUpdate: Boolean,
    serviceTypesRepository: ServiceTypesRepository,
    requestParams: RequestParams,
    expectedServiceTypeName: String?,
    isEstimatesExpired: Boolean,
    resultErrorCallback: ResultErrorCallback?,
    resultSuccessCallback: ResultSuccessCallback?
) {
    // When false, the service-type fetch is skipped and the estimates step works from data stored
    // by an earlier load.
    if (needServiceTypesUpdate) {
        Logger2.d("ServiceTypesRepository", "Load service types with serviceTypeToSelect: ${serviceTypesRepository.serviceTypeToSelectAfterLoading} for params: $requestParams")

        val result = AppDependencies.networkApi.fetchServiceTypes(requestParams)

        // On cancellation it returns without touching any state or callback, so the loading states
        // keep whatever value they had before.
        if (!isActive) {
            Logger2.d("ServiceTypesRepository", "Service types loaded, but job is not active")

            return
        }

        val data = result.data
        val errorTitle = result.title
        val errorMessage = result.message

        Logger2.d("ServiceTypesRepository", "Loaded ${data?.serviceTypes?.size} service types for params: $requestParams")

        // Also, check if the required service type for booking is present in the result
        val isRequiredServiceTypePresent: Boolean = if (expectedServiceTypeName.isNullOrEmpty()) {
            true
        } else {
            // For example, an expected name "X" with loaded names [A, B] gives false, and that is
            // handled like a failed load even though data is non-null. Null data or a null list
            // makes the comparison false as well.
            val foundSpecificServiceType = data?.serviceTypes?.map { it.name }?.contains(expectedServiceTypeName) == true

            foundSpecificServiceType
        }

        if (data == null || !isRequiredServiceTypePresent) {
            Logger2.w("ServiceTypesRepository", "No service types for filter $expectedServiceTypeName found, message: $errorMessage")

            // The pending selection is dropped together with the cached list, so a later load will
            // not try to select it.
            serviceTypesRepository.setServiceTypeToSelectAfterLoading(null)

            serviceTypesRepository.serviceTypesData.clearCachedResults()

            serviceTypesRepository.serviceTypesLoadingState.value = LoadState.FAILED
            // Estimates are marked FAILED too, because the return below skips the estimates step.
            serviceTypesRepository.estimatesLoadingState.value = LoadState.FAILED

            withContext(Dispatchers.Main) {
                resultErrorCallback?.invoke(errorTitle, errorMessage)
            }

            return
        }

        Logger2.d("ServiceTypesRepository", "Loaded service types, serviceTypeToSelect: ${serviceTypesRepository.serviceTypeToSelectAfterLoading}")

        // Pass serviceTypes to storage
        serviceTypesRepository.serviceTypesData.update(data)

        // Select the service type from the loaded list
        serviceTypesRepository.serviceTypeToSelectAfterLoading?.let {
            // Runs after update so that the selection is made against the newly stored list.
            serviceTypesRepository.selectServiceType(it)
        }

        serviceTypesRepository.serviceTypesLoadingState.value = LoadState.FINISHED
    } else {
        Logger2.d("ServiceTypesRepository", "Update only estimates: expired = $isEstimatesExpired")
    }

    // Token and dropoff are read from the stored serviceTypesData, not from the requestParams
    // argument. When no update was done, they therefore come from an earlier load.
    if (serviceTypesRepository.serviceTypesData.estimatesToken != null && serviceTypesRepository.hasPaymentAvailable() && serviceTypesRepository.serviceTypesData.requestParams?.dropoff != null) {
        // The !! relies on the null check in the condition just above.
        val token = serviceTypesRepository.serviceTypesData.estimatesToken!!
        val result = AppDependencies.networkApi.fetchBookableEstimates(requestParams, token)

        Logger2.d("ServiceTypesRepository", "Estimates loaded for params: $requestParams, isActive = ${this.isActive}")

        if (!isActive) return

        when (result) {
            is RequestResult.Success -> {
                // Success calls refreshRetryLimit, while each failure below lowers
                // estimatedUpdateRetryLimit by one.
                serviceTypesRepository.refreshRetryLimit()
                serviceTypesRepository.serviceTypesData.updateEstimates(result.data)

                // Update route id from the estimates response
                if (expectedServiceTypeName.isNullOrEmpty()) {
                    // The route id is only taken from the estimates when no specific service type
                    // was requested.
                    serviceTypesRepository.updateRouteId(result.data?.route?.id)
                }

                serviceTypesRepository.estimatesLoadingState.value = LoadState.FINISHED

                withContext(Dispatchers.Main) {
                    resultSuccessCallback?.invoke(false)
                }
            }

            else -> {
                LogUtils.logError("Estimates loading failed: ", result.message, "ServiceTypesRepository")

                serviceTypesRepository.estimatedUpdateRetryLimit--

                serviceTypesRepository.serviceTypesData.clearEstimates()
                serviceTypesRepository.estimatesLoadingState.value = LoadState.FAILED

                withContext(Dispatchers.Main) {
                    resultErrorCallback?.invoke(result.title, result.message)
                }
            }
        }
    } else {
        // Skipping estimates still ends in FINISHED and a success callback with false, so callers
        // see the load as complete.
        serviceTypesRepository.estimatesLoadingState.value = LoadState.FINISHED

        val isEmpty = serviceTypesRepository.serviceTypesData.estimatesToken.isNullOrEmpty()
        val isPaymentAvailable = serviceTypesRepository.hasPaymentAvailable()

        Logger2.d("ServiceTypesRepository", "Skip estimates update: token is empty: $isEmpty, payment available: $isPaymentAvailable")

        withContext(Dispatchers.Main) {
            resultSuccessCallback?.invoke(false)
        }
    }
}
