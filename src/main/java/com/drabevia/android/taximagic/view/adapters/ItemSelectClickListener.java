/*
 * Click handler bound to one curb location item. A click passes the item to the adapter's
 * onEditClick callback, looked up at click time.
 */
package com.drabevia.android.taximagic.view.adapters;

import android.view.View;

public final class ItemSelectClickListener implements View.OnClickListener {
    public final CurbLocationAdapter adapter;
    public final CurbLocationItem item;

    public ItemSelectClickListener(CurbLocationAdapter adapter, CurbLocationItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        adapter.getOnEditClick().invoke(item);
    }
}
