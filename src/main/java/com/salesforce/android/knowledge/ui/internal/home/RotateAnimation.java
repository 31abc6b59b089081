package com.salesforce.android.knowledge.ui.internal.home;

import android.view.View;

/**
 * Turns a view to the given orientation (degrees) with a short animation.
 */
final class RotateAnimation {
    private RotateAnimation() {
    }

    static void rotate(View view, float degrees) {
        view.animate().rotation(degrees)
                .setDuration(view.getResources().getInteger(android.R.integer.config_shortAnimTime));
    }
}
