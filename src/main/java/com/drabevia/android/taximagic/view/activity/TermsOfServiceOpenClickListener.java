/*
 * Click handler on the terms of service screen that calls loadTermsUrl on the held activity,
 * ignoring which view was clicked.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class TermsOfServiceOpenClickListener implements View.OnClickListener {
    public final TermsOfServiceActivity activity;

    public TermsOfServiceOpenClickListener(TermsOfServiceActivity termsOfServiceActivity) {
        this.activity = termsOfServiceActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.loadTermsUrl();
    }
}
