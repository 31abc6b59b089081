/*
 * One callback object serves two interfaces. As a dialog click listener it clears the active-ride
 * fragment's alert reference after the dialog is shown; as a success listener it works on an
 * InboxTask.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import dialog.DialogClickListener;

import inbox.InboxTask;

import tasks.SuccessListener;

public final class ActiveRideCompletionCallback implements DialogClickListener, SuccessListener {
    /**
     * The type this must have depends on the entry point: ActiveRideFragment for onClick and
     * InboxTask for onSuccess; the wrong type throws ClassCastException.
     */
    public final Object target;

    public ActiveRideCompletionCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onClick() {
        ActiveRideFragment.clearAlertReferenceAfterShow((ActiveRideFragment) this.target);
    }

    @Override
    public void onSuccess(Object obj) {
        Void result = (Void) obj;
        ((InboxTask) this.target).listener.getClass();
    }
}
