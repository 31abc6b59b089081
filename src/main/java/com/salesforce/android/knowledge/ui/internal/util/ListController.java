/*
 * Separates list logic from the RecyclerView adapter. A subclass supplies the item count, view
 * types, ids and view holders, and the adapter forwards each RecyclerView call to it. The
 * constructor links the adapter back to its controller, so the adapter works only after a
 * controller has been built around it. Data changes reach the RecyclerView through
 * notifyDataSetChanged.
 */
package com.salesforce.android.knowledge.ui.internal.util;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drives a RecyclerView list: the controller says what the items are, its adapter hands that to the RecyclerView.
 */
public abstract class ListController<VH extends RecyclerView.ViewHolder> {
    /**
     * Owned by this controller and handed out through getAdapter to be set on the RecyclerView.
     */
    private final Adapter<VH> mAdapter;

    public ListController() {
        this(new Adapter<VH>());
    }

    public ListController(Adapter<VH> adapter) {
        mAdapter = adapter;
        // The back-pointer lets the adapter forward its calls; an adapter passed to a second
        // controller is repointed to that one.
        mAdapter.mController = this;
    }

    public Adapter<VH> getAdapter() {
        return mAdapter;
    }

    public void setHasStableIds(boolean hasStableIds) {
        mAdapter.setHasStableIds(hasStableIds);
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns no id by default; subclasses that turn on stable ids need to override this.
     */
    public long getItemId(int position) {
        return RecyclerView.NO_ID;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    public abstract int getItemCount();

    /**
     * The RecyclerView adapter of a ListController.
     */
    public static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        /**
         * Set only by the ListController constructor; an adapter used before that throws on its
         * first callback.
         */
        ListController<VH> mController;

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return mController.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            mController.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return mController.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mController.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return mController.getItemId(position);
        }
    }
}
