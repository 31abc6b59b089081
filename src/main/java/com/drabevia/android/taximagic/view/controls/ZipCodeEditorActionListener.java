/*
 * Editor action handler for the zip code field. The Next and Done keyboard actions call
 * finishEditing on the field.
 */
package com.drabevia.android.taximagic.view.controls;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class ZipCodeEditorActionListener implements TextView.OnEditorActionListener {
    public final ZipCodeEditText editText;

    public ZipCodeEditorActionListener(ZipCodeEditText editText) {
        this.editText = editText;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        int no_arg = ZipCodeEditText.NO_ARG;
        if(actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
            editText.finishEditing();
            // Returning false leaves the action unconsumed, so the keyboard's default handling for
            // Next or Done still runs.
            return false;
        }
        return false;
    }
}
