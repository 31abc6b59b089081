package com.garsatia.feature.utils.recyclerview;

/**
 *  Represents a listener for an item click event in view holder
 *
 *  @param <T> a type that's represented by an item
 *  @param <TVH> a view holder type
 */

public interface OnItemClickListener<T,TVH extends NewItemViewHolder<T>> {

    /**
     * Triggers an action on view item click
     *
     * @param viewHolder a view holder to which view is belong
     */

    void onItemClick(TVH viewHolder);
}
