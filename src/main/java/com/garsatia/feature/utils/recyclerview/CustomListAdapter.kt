/*
 * Shows a mutable ArrayList of Parcelable items in a RecyclerView, reading rows from its own items
 * list. onCreateViewHolder gets each holder from cardFactory and hands it the logger, the current
 * click listener and the view mode flow. onBindViewHolder then sets the item, binds the card and
 * gives the holder a reference to itself. Detach and recycle both call unbind. The click listener
 * is passed only when a holder is created, so setOnItemClickListener must run before rows are
 * first created to reach every holder.
 */
package com.garsatia.feature.utils.recyclerview

import android.annotation.SuppressLint
import android.os.Parcelable
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.garsatia.threeDS2.main.common.utils.Extensions
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import kotlinx.coroutines.flow.MutableStateFlow

class CustomListAdapter<T : Parcelable, TVH : NewItemViewHolder<T>>(
    private val cardFactory: CardFactory<T, TVH>,
    private val viewModeController: MutableStateFlow<Extensions.ThymeMode>?,
    private var items: ArrayList<T>,
    private val logger: LogWrapperContract
) : ListAdapter<T, TVH>(object : DiffUtil.ItemCallback<T>() {
    /**
     * Items count as the same only when they are the same instance, while contents are compared
     * with equals.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        logger.d("CustomListAdapter", "Are items the same: ${oldItem === newItem}")
        return oldItem === newItem

    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        logger.d("CustomListAdapter", "Are contents the same: ${oldItem == newItem}")
        return oldItem == newItem
    }
}) {
    private var onItemClickListener: OnItemClickListener<T, TVH>? = null

    @SuppressLint("NotifyDataSetChanged")
    internal fun flushList(newList: ArrayList<T>) {
        logger.d("CustomListAdapter", "newList = $newList")
        // Replaces the list reference and redraws every row, with no diffing.
        items = newList
        notifyDataSetChanged()
    }

    internal fun setOnItemClickListener(itemClickListener: OnItemClickListener<T, TVH>) {
        logger.d("CustomListAdapter", "item clickListener = $itemClickListener")
        onItemClickListener = itemClickListener
    }

    // Overwrites the element at index in place without notifying, so the row shows the new item
    // only when it is next bound. A null item leaves the list unchanged and the call returns null.
    // An index outside 0 until size throws IndexOutOfBoundsException.
    internal fun updateItems(index: Int, item: T?) = item?.let {

        logger.d("CustomListAdapter", "updateItems item = $item")

        items[index] = it
    }

    override fun onBindViewHolder(holder: TVH, position: Int) {
        logger.d(
            "CustomListAdapter",
            "onBindViewHolder called with item: ${items[position]}, position = $position, holder= $holder"
        )
        holder.setItem(items[position])

        holder.bindCardElements()

        holder.setItemViewHolder(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TVH {

        logger.d("CustomListAdapter", "Create a Selection item parent=$parent")

        return cardFactory.get(parent.context, parent).also {
            it.setLogger(logger)
            it.setOnItemClickListener(onItemClickListener)
            it.consumeViewModeController(viewModeController)
        }
    }

    override fun onViewDetachedFromWindow(holder: TVH) {
        holder.unbind()

        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: TVH) {
        holder.unbind()

        super.onViewRecycled(holder)
    }

    override fun getItemCount() = items.size

    // Returns null for positions at or past the end, e.g. position 3 of a 3-item list, while a
    // negative position still throws.
    internal fun getListItem(position: Int) =
        if (position < items.size) items[position] else null

    // Returns the backing list itself, not a copy.
    internal fun getSnapShot() = items
}
