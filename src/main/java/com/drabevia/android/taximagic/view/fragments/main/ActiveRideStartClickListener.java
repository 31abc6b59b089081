/*
 * Click listener for the chat entry on the active-ride screen. It tracks the chat click and then
 * opens the chat.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import android.view.View;

public final class ActiveRideStartClickListener implements View.OnClickListener {
    public final ActiveRideFragment fragment;

    public ActiveRideStartClickListener(ActiveRideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ActiveRideFragment.Companion companion = ActiveRideFragment.Companion;
        ActiveRideFragment activeRideFragment = this.fragment;
        // Tracking comes before openChat, so the click is recorded even if opening the chat fails.
        activeRideFragment.getTracker().trackChatClicked();
        activeRideFragment.openChat();
    }
}
