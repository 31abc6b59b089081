/*
 * Calls the success callback once any service-type load that is still running has ended: with true
 * at once if nothing is running, or with false after suspending until the repository's job
 * completes.
 */
package com.drabevia.android.taximagic.repository

import com.drabevia.android.taximagic.util.LoadState
import logging.Logger2

internal suspend fun deliverCachedResults(
    serviceTypesRepository: ServiceTypesRepository,
    resultSuccessCallback: ResultSuccessCallback?
) {
    // The job is only looked at while the state is IN_PROGRESS; in any other state results are
    // delivered at once, even if a job is still alive.
    val currentJob = if (serviceTypesRepository.serviceTypesLoadingState.value == LoadState.IN_PROGRESS) {
        serviceTypesRepository.serviceTypesJob
    } else {
        null
    }

    // Wait only while the loading job is still running
    val waitForJob = currentJob?.isActive == true

    if (!waitForJob) {
        Logger2.d("ServiceTypesRepository", "Deliver cached results")

        resultSuccessCallback?.invoke(true)
    } else {
        Logger2.d("ServiceTypesRepository", "Wait for previous request to finish and deliver results")

        serviceTypesRepository.serviceTypesJob?.join()

        Logger2.d("ServiceTypesRepository", "Previous request finished, deliver results")

        resultSuccessCallback?.invoke(false)
    }
}
