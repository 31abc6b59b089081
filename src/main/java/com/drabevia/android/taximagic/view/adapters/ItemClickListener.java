/*
 * Click handler bound to one endpoint item. Each click hands that item to the adapter's onClick
 * callback, fetched from the adapter when the click happens.
 */
package com.drabevia.android.taximagic.view.adapters;

import android.view.View;

import com.drabevia.android.taximagic.util.CurbEndpoint;

public final class ItemClickListener implements View.OnClickListener {
    public final EndpointListAdapter adapter;
    public final CurbEndpoint item;

    public ItemClickListener(EndpointListAdapter adapter, CurbEndpoint item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        adapter.getOnClick().invoke(item);
    }
}
