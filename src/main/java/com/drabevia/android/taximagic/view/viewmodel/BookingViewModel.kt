/*
 * Declares a view model that holds a private shared flow of main view states and lazily resolved
 * references to repositories, a metrics recorder and preferences taken from AppDependencies.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.view.state.MainViewState
import kotlinx.coroutines.flow.MutableSharedFlow

class BookingViewModel : ViewModel() {

    companion object {
        private const val TAG = "BookingViewModel"
    }

    /**
     * With default arguments the flow has no replay and no buffer, so collectors that subscribe
     * late see no earlier state.
     */
    private var stateFlow: MutableSharedFlow<MainViewState> = MutableSharedFlow()

    /**
     * Each lazy delegate reads AppDependencies only on first access and then reuses that value.
     */
    private val userDataRepository by lazy {
        AppDependencies.userDataRepository
    }

    private val metricsRecorder by lazy {
        AppDependencies.metricsRecorder
    }

    private val configRepository by lazy {
        AppDependencies.configRepository
    }

    private val rideSummaryRepository by lazy {
        AppDependencies.rideSummaryRepository
    }

    private val bookingRepository by lazy {
        AppDependencies.bookingRepository
    }

    private val serviceTypesRepository by lazy {
        AppDependencies.getRideOptionsRepository()
    }

    private val prefs by lazy {
        AppDependencies.prefs
    }
}
