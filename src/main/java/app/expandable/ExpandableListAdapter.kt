/*
 * Feeds a RecyclerView from the items list with header and info cards built by cardFactory, each
 * wired with the logger and click listener. getItemViewType picks the type, onCreateViewHolder
 * builds the matching ItemViewHolder, onBindViewHolder binds then renders it, and onViewRecycled
 * releases it through y. Row count and binding read the items property, not the list ListAdapter
 * holds.
 */
package app.expandable

import android.os.Parcelable
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garsatia.feature.presentation.InfoListRenderer
import com.garsatia.feature.presentation.InfoListRenderer.ChallengeViewHolderFactory
import com.garsatia.feature.presentation.ListenerAdapter
import com.garsatia.feature.presentation.PresenterHolder
import events.ClickEvents
import logging.Logger
import viewholder.ItemViewHolder

class ExpandableListAdapter(
    val cardFactory: ChallengeViewHolderFactory,
    val clickListener: ClickEvents?,
    var items: List<Parcelable>,
    val logger: Logger
) : ListAdapter<Parcelable, RecyclerView.ViewHolder>(ParcelableDiffCallback()) {

    /**
     * Until this is set, every position reports view type 1 and is built as a header.
     */
    var zoneConfig: PresenterHolder? = null
    /**
     * Read only when a header holder is created, so headers made before it is assigned keep the
     * earlier value.
     */
    var headerListener: ListenerAdapter? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val config = zoneConfig
        if (config != null) {
            return InfoListRenderer.getViewType(config.presenter, position)
        }

        return 1 // header
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val itemHolder = holder as ItemViewHolder
        logger.log("ExpandableListAdapter", "Binding an item at position $position, item = ${items[position]}")
        itemHolder.bind(items[position])
        itemHolder.render()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder : ItemViewHolder
        // Type 1 is the header; any other value, including those from InfoListRenderer, yields an
        // info card. Only headers receive the header listener and a reference to themselves.
        if (viewType == 1) { // header
            logger.log("ExpandableListAdapter", "inserting an Header into the info zone")
            viewHolder = cardFactory.createHeaderViewHolder(parent.context, parent)
            viewHolder.setLogger(logger)
            viewHolder.setHeaderListener(headerListener)
            viewHolder.setHolder(viewHolder)
        } else { // info
            logger.log("ExpandableListAdapter", "inserting an Info into the info zone")
            viewHolder = cardFactory.createCardViewHolder(parent.context, parent)
            viewHolder.setLogger(logger)
        }
        viewHolder.setClickListener(clickListener)
        return viewHolder
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        y(holder)
    }

    fun y(holder: RecyclerView.ViewHolder) {
        val itemHolder = holder as ItemViewHolder
        itemHolder.release()
    }

    fun z(holder: RecyclerView.ViewHolder) {
        val itemHolder = holder as ItemViewHolder
        itemHolder.release()
    }
}
