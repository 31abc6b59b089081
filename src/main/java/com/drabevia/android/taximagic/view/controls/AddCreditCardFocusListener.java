/*
 * Focus handler for the card field. Each time the field gains focus, the cursor moves to the end
 * of its text; losing focus changes nothing.
 */
package com.drabevia.android.taximagic.view.controls;

import android.view.View;

public final class AddCreditCardFocusListener implements View.OnFocusChangeListener {
    public final AddCreditCardEditText editText;

    public AddCreditCardFocusListener(AddCreditCardEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {
        if (focused) {
            editText.setSelection(editText.length());
        }
    }
}
