/*
 * Click listener that calls cycleHackScreenCount on the held AuthorizeActivity for every click,
 * whichever view was clicked.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class AuthorizeBackClickListener implements View.OnClickListener {
    public final AuthorizeActivity activity;

    public AuthorizeBackClickListener(AuthorizeActivity authorizeActivity) {
        this.activity = authorizeActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.cycleHackScreenCount();
    }
}
