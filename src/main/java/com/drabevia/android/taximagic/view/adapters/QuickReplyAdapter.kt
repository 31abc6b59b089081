/*
 * Shows chat quick-reply strings as tappable rows in a RecyclerView and sends the tapped text to
 * the callback given at construction. setQuickReplies replaces the backing list and redraws all
 * rows. Every row uses the same view type and layout, and each row's bind sets the visible text, a
 * spoken description and the click handler together.
 */
package com.drabevia.android.taximagic.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.databinding.ItemChatQuickReplyBinding

class QuickReplyAdapter(private val onClick: (item: String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val list = mutableListOf<String>()

    /**
     * Null clears the replies, leaving the list empty; for example, passing ["Yes", "No"] yields
     * two rows.
     */
    fun setQuickReplies(list: List<String>?) {
        this.list.clear()
        if(list != null) {
            this.list.addAll(list)
        }

        // Full refresh, since no per-item diff is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int {
        return DEFAULT_TYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is QuickReplyViewHolder -> {
                holder.bind(list[position])
            }
            else -> bindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemChatQuickReplyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return QuickReplyViewHolder(binding)
    }

    inner class QuickReplyViewHolder(private val binding: ItemChatQuickReplyBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: String) {
            binding.tvText.text = item
            // The spoken description comes from a formatted string resource filled with the reply
            // text, read through the application object, not the row's own context.
            binding.tvText.contentDescription = TaxiMagicApplication.application.getString(R.string.quick_reply_cont_descr, item)

            // Clicks go to the text view itself, so the whole row area isn't the touch target
            // unless the text fills it.
            binding.tvText.setOnClickListener { onClick(item) }
        }
    }

    companion object {
        private const val DEFAULT_TYPE = 0
    }
}
