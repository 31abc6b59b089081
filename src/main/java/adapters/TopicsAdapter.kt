/*
 * Backs a RecyclerView of help topics. setItems replaces a private list and redraws every row, and
 * each bind shows the topic's label and wires a click that passes that topic to the callback.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drabevia.android.taximagic.databinding.ListItemDeskTopicBinding
import com.salesforce.android.knowledge.core.model.DataCategoryTree

/**
 * Lists help topics by label; tapping a row hands its topic to onTopicClick.
 */
class TopicsAdapter(
    private val onTopicClick: (DataCategoryTree) -> Unit
) : RecyclerView.Adapter<TopicsAdapter.TopicViewHolder>() {

    private val items = ArrayList<DataCategoryTree>()

    /**
     * Unlike the articles list, entries are taken as given; an empty list clears every row.
     */
    fun setItems(topics: List<DataCategoryTree>) {
        items.clear()
        items.addAll(topics)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder =
        TopicViewHolder(ListItemDeskTopicBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
        val topic = items[position]
        holder.binding.tvInfoTitle.text = topic.label
        // The listener is set again on each bind, so a recycled row passes its current topic
        // rather than the one it showed before.
        holder.binding.root.setOnClickListener { onTopicClick(topic) }
    }

    override fun getItemCount(): Int = items.size

    class TopicViewHolder(val binding: ListItemDeskTopicBinding) : RecyclerView.ViewHolder(binding.root)
}
