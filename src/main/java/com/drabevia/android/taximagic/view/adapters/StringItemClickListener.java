/*
 * Click handler bound to one quick reply string. A click passes that string to the callback that
 * QuickReplyAdapter's static accessor returns for this adapter.
 */
package com.drabevia.android.taximagic.view.adapters;

import android.view.View;

public final class StringItemClickListener implements View.OnClickListener {
    public final QuickReplyAdapter adapter;
    public final String code;

    public StringItemClickListener(QuickReplyAdapter adapter, String code) {
        this.adapter = adapter;
        this.code = code;
    }

    @Override
    public final void onClick(View view) {
        int type = QuickReplyAdapter.QuickReplyViewHolder.DEFAULT_TYPE;
        QuickReplyAdapter.getOnClick(adapter).invoke(code);
    }
}
