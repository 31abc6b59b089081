/*
 * Error branch for an Expected coordinates lookup: it logs the failure message under the
 * AddressSearchViewModel tag, then moves the view model's search state to
 * IncorrectAddressSelected.
 */
package com.drabevia.android.taximagic.view.viewmodel;

import com.mapbox.bindgen.Expected;
import com.drabevia.android.taximagic.LogUtils;
import com.drabevia.android.taximagic.view.state.AddressSearchState;

public final class AddressCoordinatesErrorAction implements Expected.Action {
    public final AddressSearchViewModel viewModel;

    public AddressCoordinatesErrorAction(AddressSearchViewModel addressSearchViewModel) {
        this.viewModel = addressSearchViewModel;
    }

    @Override
    public final void run(Object obj) {
        // The payload must be an Exception, so any other type throws ClassCastException before
        // anything is logged or the state changes.
        Exception exc = (Exception) obj;
        LogUtils.logError("Failed to receive coordinates for autocomplete address: ", exc.getMessage(), "AddressSearchViewModel");
        this.viewModel.getSearchState().setValue(new AddressSearchState.IncorrectAddressSelected());
    }
}
