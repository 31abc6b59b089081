/*
 * Click listener that opens address search in DROPOFF mode from the CoamActivity, but only once a
 * pickup location exists; without one it shows an error alert and stays on the screen.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

import com.drabevia.android.taximagic.R;

public final class CoamDropoffClickListener implements View.OnClickListener {
    public final CoamActivity activity;

    public CoamDropoffClickListener(CoamActivity coamActivity) {
        this.activity = coamActivity;
    }

    @Override
    public final void onClick(View view) {
        CoamActivity coamActivity = this.activity;
        // A pickup must be chosen first; the alert uses the error title and the invalid-address
        // message, with null as its third argument.
        if (coamActivity.getBookingRepository().getPickupLocation() == null) {
            coamActivity.showAlert(coamActivity.getString(R.string.title_error),
                    coamActivity.getString(R.string.address_invalid), null);
            return;
        }
        AddressSearchActivity.SearchMode searchMode = AddressSearchActivity.SearchMode.DROPOFF;
        coamActivity.startActivity(AddressSearchActivity.Companion.newIntent(coamActivity, searchMode));
    }
}
