/*
 * Click handler that asks the system for the given runtime permissions on behalf of the chat
 * activity.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class ChatPermissionClickListener implements View.OnClickListener {
    public final ChatActivity activity;
    public final String[] permissions;

    public ChatPermissionClickListener(ChatActivity chatActivity, String[] permissions) {
        this.activity = chatActivity;
        this.permissions = permissions;
    }

    @Override
    public final void onClick(View view) {
        // The results come back to the activity's permission callback tagged with request code 58,
        // which that callback has to match.
        androidx.core.app.ActivityCompat.requestPermissions(this.activity, this.permissions, 58);
    }
}
