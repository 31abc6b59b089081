package com.garsatia.feature.utils.recyclerview.expandablerecyclerview;

import android.content.Context;
import android.os.Parcelable;
import android.view.ViewGroup;

import com.garsatia.feature.utils.recyclerview.NewItemViewHolder;

/**
 * Represents a creator for [ItemViewHolder]'s
 * based on [ACS ui type] parcelable
 *
 * @param <T> represents data type B hold in the adapter
 * @param <M> represents a view holder for view B rendered in the adapter
 */

public interface CardFactory<T extends Parcelable, M extends NewItemViewHolder<T>> {

    /**
     * Constructs a single instance of view holder based on / from data set
     *
     * @param context parent activity or fragment context
     * @param parent view adapter attached to
     *
     *  @return [ItemViewHolder] presenter to show a card
     */

    M getHeader(Context context, ViewGroup parent);

    /**
     * Same as getHeader, but builds the holder for a non-header row. Both return the holder type
     * M, so headers and items share one holder hierarchy.
     */
    M getItem(Context context, ViewGroup parent);
}
