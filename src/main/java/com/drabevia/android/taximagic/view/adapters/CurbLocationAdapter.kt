/*
 * Shows location items in a RecyclerView using one row layout and a single view type. setItems
 * replaces the adapter's own copy of the list and redraws every row. Each holder's bind then fills
 * the icon, up to three text lines and the edit label from its item, and points the row's tap,
 * edit-tap and context-menu listeners at that item. The context-menu listener passes the item and
 * the menu back to onLongClick.
 */
package com.drabevia.android.taximagic.view.adapters

import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.MyPlaceRowBinding

/**
 * onLongClick is internal so that LocationContextMenuListener, which is given this adapter, can
 * call it while a row's context menu is being built.
 */
class CurbLocationAdapter(
    private val onClick: (CurbLocationItem) -> Unit,
    val onEditClick: (CurbLocationItem) -> Unit,
    internal val onLongClick: (CurbLocationItem, ContextMenu) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val PROFILE_ADDRESS_SET = 10
    }
    private val locationItems = mutableListOf<CurbLocationItem>()

    /**
     * Always 0, so onCreateViewHolder ignores viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    /**
     * Copies the elements, so later changes to the caller's list are not shown until setItems is
     * called again.
     */
    fun setItems(list: List<CurbLocationItem>) {
        locationItems.clear()
        locationItems.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return locationItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = MyPlaceRowBinding.bind(
            layoutInflater.inflate(R.layout.my_place_row, parent, false)
        )
        return CurbLocationViewHolder(binding, onClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates CurbLocationViewHolder.
        holder as CurbLocationViewHolder
        holder.bind(locationItems[position])
    }

    inner class CurbLocationViewHolder(
        private val binding: MyPlaceRowBinding,
        val onItemClicked: (CurbLocationItem) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CurbLocationItem) {
            val locationType = item.locationType
            binding.myPlaceImage.setImageResource(item.getIconRes())
            // A row is enabled if it has a location, is HOME or WORK, or is the current location;
            // for example, a RECENT item with a null location is disabled.
            binding.root.isEnabled = item.location != null || locationType.isFavorite() || locationType == CurbLocationItem.LocationType.CURRENT_LOCATION

            // Views are recycled, so each line is set to GONE explicitly when its text is null or
            // empty, rather than keeping the previous row's state.
            if (item.text1 != null && item.text1?.isNotEmpty() == true) {
                binding.tvAddressLine1.text = item.text1
                binding.tvAddressLine1.visibility = View.VISIBLE
            } else {
                binding.tvAddressLine1.visibility = View.GONE
            }

            if (item.text2 != null && item.text2?.isNotEmpty() == true) {
                binding.tvAddressLine2.text = item.text2
                binding.tvAddressLine2.visibility = View.VISIBLE
                binding.tvEdit.visibility = View.VISIBLE
            } else {
                binding.tvAddressLine2.visibility = View.GONE
            }
            // Only HOME and WORK rows show the edit label.
            if (locationType.isFavorite()) {
                binding.tvEdit.visibility = View.VISIBLE
            } else {
                binding.tvEdit.visibility = View.GONE
            }
            if (item.text3 != null && item.text3?.isNotEmpty() == true) {
                binding.tvDistance.text = item.text3
                binding.tvDistance.visibility = View.VISIBLE
            } else {
                binding.tvDistance.visibility = View.GONE
            }
            // Listeners are replaced on every bind, so a recycled row acts on its current item.
            binding.tvEdit.setOnClickListener(ItemSelectClickListener(this@CurbLocationAdapter, item))
            itemView.setOnClickListener(SurveyOptionClickListener(this, item))
            itemView.setOnCreateContextMenuListener(LocationContextMenuListener(this@CurbLocationAdapter, item))
        }
    }
}
