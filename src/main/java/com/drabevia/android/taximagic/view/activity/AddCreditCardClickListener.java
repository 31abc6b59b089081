/*
 * Click listener that submits the entered card by passing its AddCreditCardActivity to the
 * companion's static submitCard; the clicked view is not used.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class AddCreditCardClickListener implements View.OnClickListener {
    public final AddCreditCardActivity activity;

    public AddCreditCardClickListener(AddCreditCardActivity addCreditCardActivity) {
        this.activity = addCreditCardActivity;
    }

    @Override
    public final void onClick(View view) {
        AddCreditCardActivity.Companion.submitCard(this.activity);
    }
}
