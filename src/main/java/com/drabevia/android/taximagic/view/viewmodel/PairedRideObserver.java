/*
 * Receives PairedRide values as an androidx Observer and hands each non-null one to the
 * StreetHailViewModel given at construction.
 */
package com.drabevia.android.taximagic.view.viewmodel;

import androidx.lifecycle.Observer;

import com.drabevia.android.taximagic.data.model.network.PairedRide;

public final class PairedRideObserver implements Observer {
    public final StreetHailViewModel viewModel;

    public PairedRideObserver(StreetHailViewModel streetHailViewModel) {
        this.viewModel = streetHailViewModel;
    }

    @Override
    public final void onChanged(Object value) {
        // A null value is ignored. A value of any other type fails this cast with
        // ClassCastException.
        PairedRide pairedRide = (PairedRide) value;
        if (pairedRide != null) {
            this.viewModel.handlePairedRide(pairedRide);
        }
    }
}
