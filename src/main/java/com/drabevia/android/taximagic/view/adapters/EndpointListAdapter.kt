/*
 * Lists the configured endpoints and highlights the one whose title matches the selected title.
 * The list and the first selection come from AppDependencies.endpointSettings when the adapter is
 * created, and setSelectedTitle moves the highlight later. A custom endpoint row shows a localized
 * title plus the stored host address and gets a long-click listener; other rows show only their
 * own title.
 */
package com.drabevia.android.taximagic.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat.getColor
import androidx.recyclerview.widget.RecyclerView
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.EndpointListItemBinding
import com.drabevia.android.taximagic.util.CurbEndpoint

class EndpointListAdapter(private val context: Context, val onClick: (CurbEndpoint) -> Unit, val onModifyCustom: (CurbEndpoint) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once here; this class never reassigns it.
     */
    private var list: List<CurbEndpoint> = AppDependencies.endpointSettings.endpoints
    private var selectedEndpointTitle: String? = null

    init {
        setSelectedTitle(AppDependencies.endpointSettings.currentEndpoint.title)
    }

    /**
     * Redraws only when the title changes. The first call always redraws because the field starts
     * null. Matching is by title, so endpoints that share a title are all highlighted.
     */
    fun setSelectedTitle(selectedTitle: String) {
        if (selectedEndpointTitle != selectedTitle) {
            selectedEndpointTitle = selectedTitle
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val endpoint = list[position]
        val viewHolder = holder as EndpointViewHolder
        if (endpoint.isCustom) {
            val title = context.getText(R.string.custom_endpoint_title)
            viewHolder.binding.tvTitle.text = title
            viewHolder.binding.tvUrl.visibility = View.VISIBLE
            // Shows an empty line when no custom host address is stored.
            viewHolder.binding.tvUrl.text = AppDependencies.privatePrefs.getString("preferences_custom_host_address", "")
            viewHolder.itemView.setOnLongClickListener(ItemLongClickListener(this@EndpointListAdapter, endpoint))
        } else {
            // A recycled holder may have been a custom row, so other rows reset the long-click
            // listener and the URL visibility.
            viewHolder.itemView.setOnLongClickListener(null)
            viewHolder.binding.tvTitle.text = endpoint.title
            viewHolder.binding.tvUrl.visibility = View.GONE
        }

        viewHolder.itemView.setOnClickListener(ItemClickListener(this, endpoint))
        // Both branches set a color, so a recycled row never keeps the previous highlight.
        if (endpoint.title == selectedEndpointTitle) {
            viewHolder.itemView.setBackgroundColor(getColor(this.context, R.color.service_type_selected))
        } else {
            viewHolder.itemView.setBackgroundColor(getColor(this.context, R.color.white))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = EndpointListItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.endpoint_list_item, parent, false
            )
        )
        return EndpointViewHolder(binding)
    }

    inner class EndpointViewHolder(val binding: EndpointListItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
