package com.drabevia.android.taximagic.view.activity;

import android.view.View;

/**
 * Confirm on the map: the view model commits the address found under the map pin.
 */
public final class AddressSearchConfirmOnMapClickListener implements View.OnClickListener {
    public final AddressSearchActivity activity;

    public AddressSearchConfirmOnMapClickListener(AddressSearchActivity addressSearchActivity) {
        this.activity = addressSearchActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.getViewModel().confirmLastAddressOnMap();
    }
}
