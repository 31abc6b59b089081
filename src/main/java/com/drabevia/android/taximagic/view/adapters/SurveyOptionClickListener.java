/*
 * Click handler bound to one curb location item. A click passes the item to the onItemClicked
 * callback of the given CurbLocationViewHolder, read when the click happens.
 */
package com.drabevia.android.taximagic.view.adapters;

import android.view.View;

public final class SurveyOptionClickListener implements View.OnClickListener {
    public final CurbLocationAdapter.CurbLocationViewHolder adapter;
    public final CurbLocationItem item;

    public SurveyOptionClickListener(CurbLocationAdapter.CurbLocationViewHolder adapter, CurbLocationItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        adapter.getOnItemClicked().invoke(item);
    }
}
