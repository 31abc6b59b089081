/*
 * Shows a list of service type rows and lets the user pick one. setServiceTypes replaces the list
 * and redraws it. Each bind attaches a click listener that marks only the clicked row as selected,
 * reports the item to the callback and redraws every row. The selected flag lives on the item
 * objects, which both the listener and the view holder read. The view holder fills in name,
 * capacity, icon, ETA and fare, and builds a spoken description alongside the visible text.
 */
package com.drabevia.android.taximagic.view.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.ServiceTypeItem
import com.drabevia.android.taximagic.databinding.ItemServiceTypeBinding
import com.drabevia.android.taximagic.repository.CurrencyFormatter
import com.squareup.picasso.Callback

/**
 * onServiceTypeSelected runs only when a row that is not already selected is clicked.
 */
internal class ServiceTypeAdapter(private val onServiceTypeSelected: (value: ServiceTypeItem) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the same item objects the caller passed in, not copies, so selection flags written
     * here are visible wherever those items are shared.
     */
    private val serviceTypesList = arrayListOf<ServiceTypeItem>()

    @SuppressLint("NotifyDataSetChanged")
    fun setServiceTypes(list: List<ServiceTypeItem>?) {
        // A null list clears the adapter, so no rows are shown.
        serviceTypesList.clear()
        if (list != null) {
            serviceTypesList.addAll(list)
        }
        // Every row is redrawn because no finer change information is kept.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = serviceTypesList.size

    /**
     * A new listener replaces the old one on each bind and captures the item and position at bind
     * time.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ServiceTypeViewHolder).bind(serviceTypesList[position])
        holder.itemView.setOnClickListener(
            ServiceTypeClickListener(
                serviceTypesList[position],
                this,
                position
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // attaches the view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_service_type, parent, false)
        return ServiceTypeViewHolder(ItemServiceTypeBinding.bind(view))
    }

    internal class ServiceTypeClickListener(
        private val item: ServiceTypeItem,
        private val adapter: ServiceTypeAdapter,
        private val position: Int
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // already selected: nothing to do
            if (item.selected) {
                return
            }

            // The loop clears every flag except the clicked one: clicking position 2 of four rows
            // leaves false, false, true, false.
            for ((index, serviceTypeItem) in adapter.serviceTypesList.withIndex()) {
                serviceTypeItem.selected = index == position
            }
            // The callback sees the new selection before the rows are redrawn.
            adapter.onServiceTypeSelected.invoke(item)
            adapter.notifyDataSetChanged()
        }
    }

    inner class ServiceTypeViewHolder(private val binding: ItemServiceTypeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val context: Context = itemView.context
        /**
         * These views are dimmed together for unavailable rows; the progress bars, the
         * struck-through full fare and the unavailable label are left out.
         */
        private val alphaGroup = listOf(
            binding.ivIcon,
            binding.tvName,
            binding.tvPassengersNumber,
            binding.ivPassengersNumber,
            binding.tvEta,
            binding.tvDescription,
            binding.tvMetered,
            binding.tvFinalFare,
            binding.ivPromo,
        )

        /**
         * Every branch sets visibility both ways because holders are recycled and may still show
         * the previous item's state. Spoken fragments are added only for available items, except
         * the name, description and unavailable suffix.
         */
        fun bind(item: ServiceTypeItem) {
            binding.apply {

                val resources = context.resources

                // A value of "wav" speaks the wheelchair string instead of the display name,
                // giving "<service type> <name>, ".
                var contentDescription = "${resources.getString(R.string.service_type)} ${
                    if (item.value == "wav")
                        resources.getString(
                            R.string.wheelchair_accessible_taxi
                        ) else item.displayName
                }, "

                tvName.text = item.displayName

                if (!item.description.isNullOrEmpty()) {
                    contentDescription += item.description + ", "
                    tvDescription.text = item.description
                    tvDescription.visibility = View.VISIBLE
                } else {
                    tvDescription.visibility = View.GONE
                }

                // A missing capacity shows as 1.
                tvPassengersNumber.text = (item.capacity ?: 1).toString()
                (item.iconUrl)?.let {
                    // The tag records the URL that last loaded successfully; an error clears it so
                    // the next bind tries again.
                    if (it != ivIcon.tag) { // skip reloading when the view already shows this url
                        AppDependencies.picasso.load(it)
                            .apply {
                                fit()
                                centerInside()
                            }.into(ivIcon, object : Callback {
                                override fun onSuccess() {
                                    ivIcon.tag = it
                                }

                                override fun onError(e: Exception?) {
                                    ivIcon.tag = null
                                }
                            })
                    }
                }

                if (item.estimatesLoading) {
                    if (item.available) {
                        contentDescription += "${resources.getString(R.string.estimates_loading)}, "
                    }

                    // INVISIBLE keeps the ETA and fare text in place under their spinners, so the
                    // row does not shift when estimates arrive.
                    etaProgress.visibility = View.VISIBLE
                    tvEta.visibility = View.INVISIBLE
                    fareProgress.visibility = View.VISIBLE
                    tvFinalFare.visibility = View.INVISIBLE
                    tvFullFare.visibility = View.GONE
                    ivPromo.visibility = View.GONE
                    tvMetered.visibility = View.GONE
                } else {
                    // Bind eta
                    etaProgress.visibility = View.GONE

                    var etaText = item.etaText
                    // A null ETA shows the unavailable text, which is also spoken.
                    if (etaText == null) {
                        etaText = context.getString(R.string.eta_unavailable)
                    }
                    tvEta.text = etaText
                    tvEta.visibility = View.VISIBLE
                    if (item.available) {
                        contentDescription += "$etaText, "
                    }

                    // Bind fare
                    fareProgress.visibility = View.GONE
                    tvFinalFare.visibility = View.VISIBLE

                    // A copay above zero takes precedence over the rider fare; a missing estimate
                    // or copay counts as 0. For example, a copay of 5.0 shows formatFare(5.0) with
                    // the copay icon and no full fare.
                    if ((item.fareEstimates?.copay ?: 0.0) > 0) {
                        val coPayAmount = item.fareEstimates!!.copay!!
                        val fareAmount = CurrencyFormatter.formatFare(coPayAmount)

                        if (item.available) {
                            contentDescription += "${
                                resources.getString(
                                    R.string.co_pay_value,
                                    fareAmount
                                )
                            }, "
                        }

                        tvFinalFare.text = fareAmount
                        ivPromo.setImageResource(R.drawable.ic_copay)
                        ivPromo.visibility = View.VISIBLE
                        tvFullFare.visibility = View.GONE
                        tvMetered.visibility = View.GONE
                    } else {
                        // If riderFare == null we should show not applicable fare
                        val riderFare = item.fareEstimates?.riderFare
                        // With no rider fare the text becomes the not-applicable string; otherwise
                        // the metered flag is passed to the tilde formatter.
                        val riderFareFormatted = riderFare?.let {
                            CurrencyFormatter.formatFareWithTilde(riderFare, item.isMetered)
                        } ?: context.getString(R.string.n_a)

                        tvFinalFare.text = riderFareFormatted

                        if (item.available) {
                            // For metered fares any "~" is removed from the spoken amount, so only
                            // the visible text keeps it.
                            contentDescription +=
                                (if (item.isMetered)
                                    "${context.getString(R.string.estimated_metered_fare)} ${
                                        riderFareFormatted.replace(
                                            "~",
                                            ""
                                        )
                                    }"
                                else
                                    "${context.getString(R.string.fare_amount)} $riderFareFormatted") + ", "
                        }

                        // The full fare is struck through only when it exceeds the rider fare, and
                        // missing values count as 0. For example, full 20.0 against rider 15.0
                        // shows the promo icon and the struck 20.0. With no rider fare, a full
                        // fare of 20.0 is still shown next to the not-applicable text.
                        val fullFare = item.fareEstimates?.fullFare ?: 0.0
                        if (fullFare > (riderFare ?: 0.0)) {
                            ivPromo.setImageResource(R.drawable.ic_promo_coam)
                            ivPromo.visibility = View.VISIBLE
                            tvFullFare.visibility = View.VISIBLE
                            tvFullFare.text = CurrencyFormatter.formatFare(fullFare)
                            tvFullFare.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                            tvFullFare.visibility = View.VISIBLE
                            if (item.available) {
                                contentDescription +=
                                    "${resources.getString(R.string.initial_fare_amount)} ${tvFullFare.text}."
                            }
                        } else {
                            tvFullFare.visibility = View.GONE
                            ivPromo.visibility = View.GONE
                        }
                        tvMetered.visibility = if (item.isMetered) View.VISIBLE else View.GONE
                    }
                }
                // Selection styling and the selected prefix apply only to available rows. The
                // prefix goes in front of the whole description built so far.
                if (item.available) {
                    if (item.selected) {
                        // Add accessibility description.
                        contentDescription =
                            context.getString(R.string.selected_service_type_prefix) + " " + contentDescription
                        itemView.setBackgroundResource(R.drawable.bg_service_type_selected)
                    } else {
                        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                    }
                    tvUnavailable.visibility = View.GONE
                    // Enabled and full alpha are restored because a recycled holder may last have
                    // shown an unavailable item.
                    itemView.isEnabled = true
                    alphaGroup.forEach { it.alpha = 1.0f }
                } else {
                    contentDescription += context.getString(R.string.is_unavailable)
                    itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                    alphaGroup.forEach { it.alpha = 0.2f }
                    // Disabling the row stops its click listener from firing, so an unavailable
                    // item can't be selected.
                    itemView.isEnabled = false
                    tvUnavailable.visibility = View.VISIBLE
                    tvFullFare.visibility = View.GONE
                }

                // The finished description is set once, after every fragment has been added.
                root.contentDescription = contentDescription
            }
        }
    }
}
