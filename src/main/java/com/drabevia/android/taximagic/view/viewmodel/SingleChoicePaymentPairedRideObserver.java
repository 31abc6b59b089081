/*
 * LiveData observer that forwards each emitted ActiveRide, null included, directly to the view
 * model's checkIfRideIsValid without unwrapping it.
 */
package com.drabevia.android.taximagic.view.viewmodel;

import androidx.lifecycle.Observer;

import com.drabevia.android.taximagic.data.model.network.ActiveRide;

public final class SingleChoicePaymentPairedRideObserver implements Observer {
    public final SingleChoicePaymentViewModel viewModel;

    public SingleChoicePaymentPairedRideObserver(SingleChoicePaymentViewModel singleChoicePaymentViewModel) {
        this.viewModel = singleChoicePaymentViewModel;
    }

    @Override
    public final void onChanged(Object value) {
        // A null value casts without error, while any non-ActiveRide value throws
        // ClassCastException.
        this.viewModel.checkIfRideIsValid((ActiveRide) value);
    }
}
