/*
 * Long-click handler that passes its endpoint item to the adapter's onModifyCustom callback.
 */
package com.drabevia.android.taximagic.view.adapters;

import android.view.View;

import com.drabevia.android.taximagic.util.CurbEndpoint;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final EndpointListAdapter adapter;
    public final CurbEndpoint item;

    public ItemLongClickListener(EndpointListAdapter adapter, CurbEndpoint item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        adapter.getOnModifyCustom().invoke(item);
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
