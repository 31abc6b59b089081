/*
 * Runs the repository's upcoming-ride reload as a callable suspend function object.
 */
package com.drabevia.android.taximagic.repository

import com.drabevia.android.taximagic.AppDependencies

class ReloadUpcomingRideSummaryCoroutine {
    suspend operator fun invoke() {
        AppDependencies.rideSummaryRepository.loadUpcomingRideSummary()
    }
}
