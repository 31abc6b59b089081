/*
 * Dismiss callback whose onDismiss does nothing, for dialogs with no dismiss action.
 */
package com.drabevia.android.taximagic.view.activity;

import dialog.DialogDismissCallback;

public final class ChatCallback implements DialogDismissCallback {
    @Override
    public final void onDismiss() {
    }
}
