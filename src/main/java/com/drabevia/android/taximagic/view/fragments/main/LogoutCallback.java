package com.drabevia.android.taximagic.view.fragments.main;

import com.drabevia.android.taximagic.data.logic.MessageFlow;

import dialog.DialogClickListener;

/**
 * Dialog callback; also serves as a ListenerSet.Event.
 */
public final class LogoutCallback implements DialogClickListener, androidx.media3.common.util.ListenerSet.Event {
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
