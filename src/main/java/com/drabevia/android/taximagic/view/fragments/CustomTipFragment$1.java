/*
 * Handles the keyboard action on the tip field: the done action applies the tip through the owning
 * fragment and is reported as handled, and any other action returns false so default handling goes
 * on.
 */
package com.drabevia.android.taximagic.view.fragments;

import android.view.KeyEvent;
import android.widget.TextView;

class CustomTipFragment$1
    implements android.widget.TextView.OnEditorActionListener {

    @Override
    public boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent)
    {
        boolean handled = false;
        // 6 is the IME "done" action
        if(actionId == 6)
        {
            fragment.applyTip();
            handled = true;
        }
        return handled;
    }

    final CustomTipFragment fragment;

    CustomTipFragment$1(CustomTipFragment fragment)
    {
        this.fragment = fragment;
    }
}
