/*
 * Shows promo codes in a RecyclerView, one row per code with its description, and passes the
 * tapped code to the callback given at construction. setPromoCodes replaces the whole backing list
 * and redraws every row. There is a single view type, so onCreateViewHolder always inflates the
 * same layout, and onBindViewHolder fills it from the code at that position.
 */
package com.drabevia.android.taximagic.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drabevia.android.taximagic.data.model.network.ServiceTypesResponse
import com.drabevia.android.taximagic.databinding.HomePromoListItemBinding

class PromoCodeAdapter(private val onClick: (ServiceTypesResponse.PromoCode) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter owns this list: elements are copied in, so later changes to the caller's list
     * don't show until setPromoCodes is called again.
     */
    private val list = mutableListOf<ServiceTypesResponse.PromoCode>()

    fun setPromoCodes(list: List<ServiceTypesResponse.PromoCode>?) {
        this.list.clear()
        // A null list leaves the adapter empty.
        if(list != null) {
            this.list.addAll(list)
        }

        // Redraws all rows, because no per-item change is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int {
        return DEFAULT_TYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is PromoCodeViewHolder -> {
                holder.bind(list[position])
            }
            else -> bindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = HomePromoListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PromoCodeViewHolder(binding)
    }

    inner class PromoCodeViewHolder(private val binding: HomePromoListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ServiceTypesResponse.PromoCode) {
            binding.tvText.text = item.description

            // The listener captures this row's item, so rebinding a recycled holder points the tap
            // at the new code.
            binding.container.setOnClickListener { onClick(item) }
        }
    }

    companion object {
        private const val DEFAULT_TYPE = 0
    }
}
