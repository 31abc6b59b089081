/*
 * Shows a list of header and item rows in a RecyclerView, reading rows from its own items list.
 * getItemViewType asks cardIdentifier for each position, and onCreateViewHolder builds view type 1
 * as a header holder and any other type as an item holder from cardFactory. Headers get the click
 * listener and a reference to themselves at creation. Because of that, onItemClickListener and
 * cardIdentifier must be set before rows are first created.
 */
package com.garsatia.feature.utils.recyclerview.expandablerecyclerview

import android.annotation.SuppressLint
import android.os.Parcelable
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.garsatia.feature.utils.recyclerview.NewItemViewHolder
import com.garsatia.feature.utils.recyclerview.OnItemClickListener
import com.garsatia.threeDS2.main.common.utils.Extensions
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import kotlinx.coroutines.flow.MutableStateFlow

@SuppressLint("NotifyDataSetChanged")
class ExpandableListAdapter<T : Parcelable, TVH : NewItemViewHolder<T>>(
    private val cardFactory: CardFactory<T, TVH>,
    private val viewModeController: MutableStateFlow<Extensions.ThymeMode>?,
    private var items: List<T>,
    private val logger: LogWrapperContract
) : ListAdapter<T, TVH>(object : DiffUtil.ItemCallback<T>() {
    /**
     * Unlike CustomListAdapter, items are compared by equals and contents by instance identity.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem === newItem
    }
}) {
    var onItemClickListener: OnItemClickListener<T, TVH>? = null
    var cardIdentifier: CardIdentifier? = null

    fun flushList(items: List<T>) {
        this.items = items
        notifyDataSetChanged()
    }

    // Swaps in the whole new list and reports a single inserted row at position. The new list
    // should differ from the old one by just that row so the RecyclerView's counts stay
    // consistent.
    fun insertItems(position: Int, items: List<T>) {
        this.items = items
        notifyItemRangeInserted(position, 1)
    }

    // Mirrors insertItems for removal: the new list should be one row shorter, with the removed
    // row at position.
    fun removeItems(position: Int, items: List<T>) {
        this.items = items
        notifyItemRangeRemoved(position, 1)
    }

    // Unlike CustomListAdapter, binding does not call setItemViewHolder. Header holders received
    // it once in onCreateViewHolder, and item holders never do.
    override fun onBindViewHolder(holder: TVH, position: Int) {
        logger.d("ExpandableListAdapter", "Binding an item at position $position, item = ${items[position]}")
        holder.setItem(items[position])
        holder.bindCardElements()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TVH {

        return if (viewType == 1) {
            logger.d("ExpandableListAdapter", "inserting an Header into the info zone")
            cardFactory.getHeader(parent.context, parent).also {
                it.setLogger(logger)
                it.setOnItemClickListener(onItemClickListener)
                it.setItemViewHolder(it)
                it.consumeViewModeController(viewModeController)
            }
        } else {
            logger.d("ExpandableListAdapter", "inserting an Info into the info zone")
            // Item holders get neither the click listener nor a reference to themselves.
            cardFactory.getItem(parent.context, parent).also {
                it.setLogger(logger)
                it.consumeViewModeController(viewModeController)
            }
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

    // Without a card identifier every item is treated as a header (view type 1).
    override fun getItemViewType(position: Int): Int {
        return cardIdentifier?.identifyItem(position) ?: 1
    }

    internal fun setCardIdentifier(cardIdentifier: CardIdentifier) {
        this.cardIdentifier = cardIdentifier
    }

    internal fun setOnItemClickListener(itemClickListener: OnItemClickListener<T, TVH>) {
        onItemClickListener = itemClickListener
    }

    @Keep
    companion object
}
