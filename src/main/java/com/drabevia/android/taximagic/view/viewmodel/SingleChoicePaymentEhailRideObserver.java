/*
 * LiveData observer that unwraps each ActiveRideEventWrapper and passes its active ride to the
 * view model's checkIfRideIsValid. A null emission reaches the view model as a null ride.
 */
package com.drabevia.android.taximagic.view.viewmodel;

import androidx.lifecycle.Observer;

import com.drabevia.android.taximagic.repository.ActiveRideRepository;

public final class SingleChoicePaymentEhailRideObserver implements Observer {
    public final SingleChoicePaymentViewModel viewModel;

    public SingleChoicePaymentEhailRideObserver(SingleChoicePaymentViewModel singleChoicePaymentViewModel) {
        this.viewModel = singleChoicePaymentViewModel;
    }

    @Override
    public final void onChanged(Object value) {
        // A non-null value of any type other than ActiveRideEventWrapper throws
        // ClassCastException.
        this.viewModel.checkIfRideIsValid(value != null ? ((ActiveRideRepository.ActiveRideEventWrapper) value).getActiveRide() : null);
    }
}
