package com.drabevia.android.taximagic.view.fragments.main;

import com.drabevia.android.taximagic.data.logic.MessageFlow;

import dialog.DialogClickListener;

/**
 * Dialog callback; also serves as an n6.q_2.a_2.
 */
public final class LogoutCallback implements DialogClickListener, n6.q_2.a_2 {
    public LogoutCallback() {
        super();
    }

    @Override
    public void invoke(final Object o) {
        // The listener event needs no action here
    }

    /**
     * The confirm action only clears the current message held by MessageFlow.
     */
    @Override
    public void onClick() {
        HomeFragment.Companion companion = HomeFragment.Companion;

        MessageFlow.clearMessage();
    }
}
