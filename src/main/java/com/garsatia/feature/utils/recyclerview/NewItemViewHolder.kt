package com.garsatia.feature.utils.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garsatia.threeDS2.main.common.utils.Extensions
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The adapters call setLogger, setOnItemClickListener and consumeViewModeController once at
 * creation, then setItem followed by bindCardElements on each bind.
 */
abstract class NewItemViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Method to be called when binding the holder, used to setup the card.
     */
    abstract fun bindCardElements()

    /**
     * Any binding code goes here.
     */
    abstract fun bindView()

    /**
     * This is used to set the T item in the ViewHolder.
     * - This is called for every item bound in onBindViewHolder.
     * @param item T - The object which data the XML will bind to.
     */
    abstract fun setItem(item: T)

    /**
     * This is used to set the itemViewHolder inside the ViewHolder.
     */
    abstract fun setItemViewHolder(item: NewItemViewHolder<T>)

    /**
     * This method should be used to unbind any listeners and objects.
     * - Called when the holder is detached from the window or recycled.
     */
    abstract fun unbind()

    /**
     * This is used to set the item ClickListener inside the ViewHolder, This is called when the holder is created in onCreateViewHolder
     * @param listener - Listener to observe the click event.
     */
    abstract fun <TVH : NewItemViewHolder<T>> setOnItemClickListener(listener: OnItemClickListener<T, TVH>?)

    /**
     * Receives the view mode source once, when the holder is created; it may be null.
     */
    abstract fun consumeViewModeController(viewModeController: MutableStateFlow<Extensions.ThymeMode>?)

    /**
     * Returns the view this holder wraps.
     */
    abstract fun getItemView(): View

    /**
     * Called at creation, before any item is bound.
     */
    abstract fun setLogger(logger: LogWrapperContract)
}
