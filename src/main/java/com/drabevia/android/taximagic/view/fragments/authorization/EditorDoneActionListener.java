package com.drabevia.android.taximagic.view.fragments.authorization;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Keyboard action handler for the registration form: the Done action submits the account details
 * and reports the event consumed by returning true.
 */
public final class EditorDoneActionListener implements TextView.OnEditorActionListener {
    public final RegisterAccountFragment fragment;

    public EditorDoneActionListener(final RegisterAccountFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(final TextView view, final int actionId, final KeyEvent keyEvent) {
        final RegisterAccountFragment fragment = this.fragment;

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.submitAccountDetails();
            return true;
        }
        // Any other action returns false, so the platform still applies its default handling, such
        // as moving focus for a Next action.
        return false;
    }
}
