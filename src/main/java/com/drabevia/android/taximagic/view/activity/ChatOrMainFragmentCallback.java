/*
 * Dismiss callback for two screens in one class, with classId and target fixed at construction and
 * read on each dismissal.
 */
package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.view.fragments.main.BaseInStreetHailRideFragment;

import dialog.DialogDismissCallback;

/**
 * classId 0 clears the messages of a ChatActivity target. Any other value treats target as an
 * BaseInStreetHailRideFragment.
 */
public final class ChatOrMainFragmentCallback implements DialogDismissCallback {
    public final int classId;
    public final Object target;

    public ChatOrMainFragmentCallback(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }

    @Override
    public final void onDismiss() {
        Object obj = this.target;
        // target is cast only inside the chosen branch, so a target whose type doesn't match
        // classId throws ClassCastException when onDismiss runs, not at construction.
        switch (this.classId) {
            case 0:
                ChatActivity.Companion companion = ChatActivity.Companion;
                ((ChatActivity) obj).getChatViewModel().clearMessages();
                return;
            default:
                BaseInStreetHailRideFragment.Companion companion2 = BaseInStreetHailRideFragment.Companion;
                BaseInStreetHailRideFragment fragment = (BaseInStreetHailRideFragment) obj;
                // The fragment branch first shows a progress dialog, passing null, and only then
                // enables cancel on the fragment's view model.
                fragment.showProgressDialog(null);
                fragment.getViewModel().setCancelEnabled(true);
                return;
        }
    }
}
