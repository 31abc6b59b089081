/*
 * Turns item clicks into calls to ChallengeFragment2.bindInfoRow, passing the RecyclerView and
 * callback captured at construction together with the clicked holder.
 */
package com.garsatia.feature.presentation;

import androidx.recyclerview.widget.RecyclerView;

import g0.InfoViewHolder;
import g0.ItemCallback;
import g0.ItemClickListener;
import g0.ItemViewHolder;

public final class RecyclerViewListener implements ItemClickListener {
    public final RecyclerView recyclerView;
    public final ItemCallback callback;

    public RecyclerViewListener(RecyclerView view, ItemCallback callback) {
        super();
        this.recyclerView = view;
        this.callback = callback;
    }

    @Override
    public final void onItemClick(ItemViewHolder holder) {
        ItemCallback callback = this.callback;
        // The cast assumes every clicked holder is an InfoViewHolder, and any other ItemViewHolder
        // throws ClassCastException here.
        InfoViewHolder infoHolder = (InfoViewHolder) holder;
        ChallengeFragment2.bindInfoRow(recyclerView, callback, infoHolder);
    }
}
