/*
 * Reloads the active ride summary only when no active ride remains unfinished.
 */
package com.drabevia.android.taximagic.view.viewmodel

private suspend fun refreshIfIdle(vm: HomeViewModel) {
    if (!vm.rideSummaryRepository.isActiveRideUnfinished()) {
        vm.rideSummaryRepository.loadActiveRideSummary()
    }
}
