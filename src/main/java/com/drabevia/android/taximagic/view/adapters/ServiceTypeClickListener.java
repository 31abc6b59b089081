/*
 * Click handler that holds a service type item, its adapter and its list position. On each click
 * it builds a fresh ServiceTypeAdapter.ServiceTypeClickListener from those three values and
 * forwards the clicked view to it.
 */
package com.drabevia.android.taximagic.view.adapters;

import android.view.View;

import com.drabevia.android.taximagic.data.model.ServiceTypeItem;

public final class ServiceTypeClickListener implements View.OnClickListener {
    public final ServiceTypeItem serviceType;
    public final ServiceTypeAdapter adapter;
    public final int position;

    public ServiceTypeClickListener(ServiceTypeItem serviceType, ServiceTypeAdapter adapter, int position) {
        this.serviceType = serviceType;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        new ServiceTypeAdapter.ServiceTypeClickListener(serviceType, adapter, position).onClick(view);
    }
}
