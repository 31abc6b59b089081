package com.garsatia.feature.utils.recyclerview;

import com.garsatia.threeDS2.main.common.utils.Extensions;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 *  Represents an item view to be rendered within adapter
 *  for domain model
 *
 *  @param <T> represent a type of model
 */

public interface ItemView<T> {

    /**
     * Associates a domain model to be presented
     *
     * @param target a value object from domain
     */

    void setItem(T target);

    /**
     * Associates a logger for class
     *
     * @param logger logger or logger wrapper class
     */

    void setLogger(LogWrapperContract logger);

    /**
     * Associates a view holder to show and link
     *
     * @param itemViewHolder view holder to hold the view is necessary
     */

    <TVH extends NewItemViewHolder<T>> void setItemViewHolder(TVH itemViewHolder) ;

    /**
     * Binds a domain model based on view data
     */

    void bindView();


    /**
     * Bind item view based on assigned UI customization
     */

    void bindCardElements();

    <TVH extends NewItemViewHolder<T>> void setOnItemClickListener(OnItemClickListener<T, TVH> onItemClickListener);

    /**
     * Takes an observable holding the current Extensions.ThymeMode, or a subtype of it, so the
     * item view can follow changes to the SDK theme state.
     */
    void consumeViewModeController(MutableStateFlow<Extensions.ThymeMode> sdkThemeProvider);

    /**
     * Returns the domain model that was associated through setItem.
     */
    T getItem();

    void unbind();
}
