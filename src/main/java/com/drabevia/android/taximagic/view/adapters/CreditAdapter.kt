/*
 * Lists credits in a RecyclerView with one MagicCreditListItemBinding row each. setCredits
 * replaces the contents of the curbCredits list passed to the constructor and then refreshes every
 * row. CreditViewHolder.bind chooses a percentage or dollar icon and amount text, and shows the
 * description and expiration only when they are non-null.
 */
package com.drabevia.android.taximagic.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.network.CurbCredit
import com.drabevia.android.taximagic.databinding.MagicCreditListItemBinding

class CreditAdapter(private val curbCredits: MutableList<CurbCredit>) :
    RecyclerView.Adapter<ViewHolder>() {

    /**
     * credits must be non-null: with null, !! throws after curbCredits has already been cleared.
     */
    fun setCredits(credits: List<CurbCredit>?) {
        curbCredits.clear()
        curbCredits.addAll(credits!!)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = curbCredits.size

    /**
     * Item ids are just positions.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only CreditViewHolder.
        val creditHolder = holder as CreditViewHolder
        creditHolder.bind(curbCredits[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = MagicCreditListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return CreditViewHolder(binding)
    }

    class CreditViewHolder(private val binding: MagicCreditListItemBinding) :
        ViewHolder(binding.root) {
        private val context: Context = itemView.context

        fun bind(curbCredit: CurbCredit) {
            // For example, a percentage promo with value 15 shows "15% off" with the percentage
            // icon.
            if (curbCredit.isPercentagePromo()) {
                binding.ivPromo.setImageResource(R.drawable.promo_code_percentage_icon)
                binding.tvAmount.text = "${curbCredit.value}% off"
            } else {
                binding.ivPromo.setImageResource(R.drawable.promo_code_dollar_icon)
                // $$ yields a literal dollar sign before the template, so a value of 5 shows "$5
                // off".
                binding.tvAmount.text = "$${curbCredit.value} off"
            }

            if (curbCredit.description != null) {
                binding.tvDescription.visibility = View.VISIBLE
                binding.tvDescription.text = curbCredit.description
            } else {
                binding.tvDescription.visibility = View.GONE
            }

            if (curbCredit.expiration != null) {
                binding.tvExpDate.visibility = View.VISIBLE
                // The expiration value is passed as the format argument of the expires string
                // resource.
                binding.tvExpDate.text =
                    context.getString(R.string.expires, curbCredit.expiration)
            } else {
                binding.tvExpDate.visibility = View.GONE
            }
        }
    }

}
