/*
 * Click listener that sends whatever text is in the chat input field through the activity.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

import com.drabevia.android.taximagic.databinding.ActivityChatBinding;

public final class ChatSendClickListener implements View.OnClickListener {

    public final ChatActivity activity;

    public ChatSendClickListener(ChatActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        final ActivityChatBinding binding = activity.requireBinding();
        // The input is read as is, empty text included, and passed with false as the second
        // argument; the field is not cleared here.
        activity.sendMessage(binding.etInput.getText().toString(), false);
    }
}
