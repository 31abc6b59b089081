/*
 * Check listener for the send-to-concur switch: each toggle writes the new state straight into the
 * current ride from AppState, with no confirmation step and no server call here.
 */
package com.drabevia.android.taximagic.view;

import android.widget.CompoundButton;

import com.drabevia.android.taximagic.rc.state.AppState;

class SelectPaymentMethodActivity$1 implements CompoundButton.OnCheckedChangeListener {
    final SelectPaymentMethodActivity activity;

    SelectPaymentMethodActivity$1(SelectPaymentMethodActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        AppState.getInstance().getRide().setSendReceiptToConcur(isChecked);
    }
}
