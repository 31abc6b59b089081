/*
 * Wraps a view and forwards each holder call to it when the view is an ItemView, skipping most
 * calls otherwise. The checks on itemView and the casts of wrappedView refer to the same view,
 * since wrappedView is what the superclass receives.
 */
package com.garsatia.feature.utils.recyclerview

import android.view.View
import com.garsatia.threeDS2.main.common.utils.Extensions
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import kotlinx.coroutines.flow.MutableStateFlow

open class ItemViewHolder<T>(private val wrappedView: View) : NewItemViewHolder<T>(wrappedView) {
    override fun bindCardElements() {
        if (wrappedView is ItemView<*>) {
            (wrappedView as ItemView<*>).bindCardElements()
        }
    }

    override fun bindView() {
        if (itemView is ItemView<*>) {
            (wrappedView as ItemView<*>).bindView()
        }
    }

    override fun setItem(item: T) {
        // The cast to ItemView<T> is unchecked because of type erasure, so the item type is not
        // verified here.
        if (itemView is ItemView<*>) {
            (wrappedView as ItemView<T>).setItem(item)
        }
    }

    override fun setItemViewHolder(item: NewItemViewHolder<T>) {
        if (wrappedView is ItemView<*>) {
            (wrappedView as ItemView<T>).setItemViewHolder(item)
        }
    }

    override fun <TVH : NewItemViewHolder<T>> setOnItemClickListener(listener: OnItemClickListener<T, TVH>?) {
        if (wrappedView is ItemView<*>) {
            (wrappedView as ItemView<T>).setOnItemClickListener(listener)
        }
    }

    override fun unbind() {
        if (itemView is ItemView<*>) {
            (wrappedView as ItemView<*>).unbind()
        }
    }

    /**
     * There is no type check here, so a wrapped view that is not an ItemView makes this cast throw
     * ClassCastException, and setLogger below does the same.
     */
    override fun consumeViewModeController(viewModeController: MutableStateFlow<Extensions.ThymeMode>?) {
        (wrappedView as ItemView<*>).consumeViewModeController(viewModeController)
    }

    override fun getItemView(): View = wrappedView

    override fun setLogger(logger: LogWrapperContract) {
        (wrappedView as ItemView<*>).setLogger(logger)
    }

}
