/*
 * Runnable that starts a coroutine running fetchRideVehicle for its InStreethailRideViewModel, and
 * it returns at once without waiting for the fetch to finish.
 */
package com.drabevia.android.taximagic.view.viewmodel;

import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class FetchBookingRunnable implements Runnable {
    public final InStreethailRideViewModel viewModel;

    public FetchBookingRunnable(InStreethailRideViewModel inStreethailRideViewModel) {
        this.viewModel = inStreethailRideViewModel;
    }

    @Override
    public final void run() {
        InStreethailRideViewModel viewModel = this.viewModel;
        // Launching in viewModelScope ties the coroutine to the view model, so clearing the view
        // model cancels it, and the empty context adds nothing to that scope.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> RideVehicleFetchContinuationKt.fetchRideVehicle(viewModel, continuation));
    }
}
