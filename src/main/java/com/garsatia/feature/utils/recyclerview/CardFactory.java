package com.garsatia.feature.utils.recyclerview;

import android.content.Context;
import android.os.Parcelable;
import android.view.ViewGroup;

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
     * @return [ItemViewHolder] presenter to show a card
     */

    M get(Context context, ViewGroup parent);
}
