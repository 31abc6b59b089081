package com.drabevia.android.taximagic.view.activity;

import android.view.View;

/**
 * Retry action for a failed search: the no-network layout is hidden first, then the view model
 * retries.
 */
public final class AddressSearchClickListener2 implements View.OnClickListener {
    public final AddressSearchActivity activity;

    public AddressSearchClickListener2(AddressSearchActivity addressSearchActivity) {
        this.activity = addressSearchActivity;
    }

    @Override
    public final void onClick(View view) {
        AddressSearchActivity addressSearchActivity = this.activity;
        addressSearchActivity.hideNoNetworkLayout();
        addressSearchActivity.getViewModel().retrySearch();
    }
}
