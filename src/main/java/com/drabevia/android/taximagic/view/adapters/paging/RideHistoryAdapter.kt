/*
 * Binds paged RideSummary items into ride history rows. Each bind reads the active ride from
 * AppDependencies.activeRideRepository. Whether a ride is in progress decides three things: where
 * the address texts end, whether the dropoff is hidden, and whether rebook is offered. The date
 * label, fare text, business icon and payment status come from rideType, billState, copay, total
 * and cancelFeeAmount. RideHistoryPagingSource sets rideType to "UPCOMING", "ACTIVE" or "PAST".
 * Row clicks go to onClick with the adapter position, and the rebook button goes to onRebookClick.
 */
package com.drabevia.android.taximagic.view.adapters.paging

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.network.RideSummary
import com.drabevia.android.taximagic.databinding.RideSummaryItemRowBinding
import com.drabevia.android.taximagic.common.util.CommonUtils
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale

/**
 * Adapter to load RideHistory.
 */
class RideHistoryAdapter(
    private val onClick: (rideSummary: RideSummary, typeId: Int) -> Unit,
    private val onRebookClick: (rideSummary: RideSummary) -> Unit
) : PagingDataAdapter<RideSummary, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * getItem returns null for a placeholder, and then bind is skipped. The cast holds because
     * onCreateViewHolder only ever creates RideSummaryViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RideSummaryViewHolder).bind(getItem(position) ?: return)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RideSummaryViewHolder(
            binding = RideSummaryItemRowBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.ride_summary_item_row, parent, false)
            )
        )
    }

    inner class RideSummaryViewHolder(private val binding: RideSummaryItemRowBinding)
        : RecyclerView.ViewHolder(binding.root) {
        private val context = itemView.context

        fun bind(rideSummary: RideSummary) {
            // The repository is read on every bind, so a row shows the active ride state at bind
            // time, not at the time its page loaded.
            val activeRide = AppDependencies.activeRideRepository.getActiveRide()
            val isRideInProgress = activeRide?.isRideInProgress() == true
            binding.tvRidePickupLocation.text = rideSummary.pickupLocation
            binding.tvRideDropoffLocation.text = rideSummary.dropoffLocation
            // The dropoff text is hidden only when a ride is in progress and this summary has no
            // dropoff. Both branches set visibility because holders are reused for other items.
            if (isRideInProgress && rideSummary.dropoffLocation.isNullOrEmpty()) {
                binding.tvRideDropoffLocation.isVisible = false
            } else {
                binding.tvRideDropoffLocation.isVisible = true
            }
            // Clones the row's current constraints and re-anchors the right edge of both address
            // texts. With no ride in progress they end at guidelineAddress; with one in progress
            // they run to the parent's right edge. This is reapplied on every bind so that a
            // reused row drops its previous anchoring.
            ConstraintSet().also {
                it.clone(binding.root)
                if (!isRideInProgress) {
                    it.connect(R.id.tvRidePickupLocation, ConstraintSet.RIGHT, R.id.guidelineAddress, ConstraintSet.LEFT)
                    it.connect(R.id.tvRideDropoffLocation, ConstraintSet.RIGHT, R.id.guidelineAddress, ConstraintSet.LEFT)
                } else {
                    it.connect(R.id.tvRidePickupLocation, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
                    it.connect(R.id.tvRideDropoffLocation, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
                }
            }.applyTo(binding.root)

            // ACTIVE and UPCOMING get fixed labels. Every other type, including PAST, has
            // pickupTime parsed as UTC and formatted as a relative date.
            binding.tvRideDate.text = when (rideSummary.rideType) {
                "ACTIVE" -> context.getString(R.string.ride_summary_active_ride)
                "UPCOMING" -> context.getString(R.string.upcoming_ride)
                else -> CommonUtils.formatRelativeDate(context, CommonUtils.parseUtcDate(rideSummary.pickupTime))
            }


            // This is the co-pay branch. It needs a total, a PAST ride, and a billState that is
            // not null and not exactly equal to the string "pending". It also needs copay to be at
            // least 0; a null copay becomes -1.0 and fails. For example, copay 5.0 is formatted by
            // formatTwoDecimals, wrapped in dollar_float_value, and then in co_pay_value.
            if (rideSummary.total != null
                && rideSummary.rideType == "PAST"
                && rideSummary.billState != null
                && rideSummary.billState != "PENDING".lowercase()
                && (rideSummary.copay ?: -1.0) >= 0.0) {
                binding.tvRidePaidTotal.text =
                    context.getString(
                        R.string.co_pay_value,
                        context.getString(
                            R.string.dollar_float_value,
                            CommonUtils.formatTwoDecimals(
                                rideSummary.copay
                            )
                        )
                    )
                binding.tvRidePaidTotal.isVisible = true
                binding.ivBusiness.isVisible = rideSummary.profileId != null
            } else if (rideSummary.total != null
                && rideSummary.rideType == "PAST"
                && rideSummary.billState != null
                && rideSummary.billState != "PENDING".lowercase()) {
                // Reached when the fare conditions hold but copay is null or negative. The text is
                // the US dollar symbol followed by formatAmount of the total.
                binding.tvRidePaidTotal.text = Currency.getInstance(Locale.US).getSymbol(Locale.US)
                    .plus(CommonUtils.formatAmount(BigDecimal(rideSummary.total ?: 0.0)))
                binding.tvRidePaidTotal.isVisible = true
                // The business icon shows only when a fare is shown and the ride has a profileId.
                binding.ivBusiness.isVisible = rideSummary.profileId != null
            } else {
                binding.tvRidePaidTotal.isVisible = false
                binding.ivBusiness.isVisible = false
            }
            val billState = rideSummary.billState
            var message: String? = null
            var backgroundRes: Int? = null
            var statusTextColor = ContextCompat.getColor(context, R.color.black)
            // The branch order decides the status. Pending is checked first. After that, any
            // cancel fee above 0 wins over FAILED and PAID: a FAILED bill with cancelFeeAmount 3.0
            // shows the cancel fee message in red. PAID shows billStateMessage only when there is
            // no confirmation number, using black text and no background resource.
            when {
                "PENDING".equals(billState, ignoreCase = true) -> {
                    message = context.getString(R.string.ride_payment_processing)
                    backgroundRes = R.drawable.bg_gray_status_history
                }
                (rideSummary.cancelFeeAmount ?: 0.0) > 0.0 -> {
                    message = context.getString(R.string.ride_cancel_fee)
                    statusTextColor = ContextCompat.getColor(context, R.color.red)
                    backgroundRes = R.drawable.bg_red_status_history
                }
                "FAILED".equals(billState, ignoreCase = true) -> {
                    message = context.getString(R.string.ride_payment_failed)
                    statusTextColor = ContextCompat.getColor(context, R.color.red)
                    backgroundRes = R.drawable.bg_red_status_history
                }
                "PAID".equals(billState, ignoreCase = true) ->
                    if (rideSummary.confirmationNumber.isNullOrEmpty()) {
                        message = rideSummary.billStateMessage
                    }
            }
            // The status is shown only for PAST rides that produced a non-empty message.
            if (!message.isNullOrEmpty() && rideSummary.rideType == "PAST") {
                binding.tvRidePaymentStatus.isVisible = true
                binding.tvRidePaymentStatus.text = message
                binding.tvRidePaymentStatus.setTextColor(statusTextColor)
                // For the PAID case backgroundRes stays null, so setBackgroundResource is not
                // called and the view keeps its current background.
                if (backgroundRes != null) {
                    binding.tvRidePaymentStatus.setBackgroundResource(backgroundRes)
                }
            } else {
                binding.tvRidePaymentStatus.isVisible = false
            }

            // Rebook is offered only for PAST rides that are not street hails, and only while no
            // ride is in progress.
            binding.btnRebook.isVisible = !isRideInProgress
                    && !rideSummary.isStreethail
                    && rideSummary.rideType == "PAST"
            binding.btnRebook.setOnClickListener {
                onRebookClick(rideSummary)
            }
            itemView.setOnClickListener {
                // bindingAdapterPosition is read at click time, not at bind time. It is
                // RecyclerView.NO_POSITION if the holder is no longer bound.
                onClick(rideSummary, bindingAdapterPosition)
            }
        }
    }

    companion object {
        /**
         * areItemsTheSame compares with RideSummary's equals. areContentsTheSame compares only
         * rideId.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<RideSummary>() {
            override fun areItemsTheSame(oldItem: RideSummary, newItem: RideSummary): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: RideSummary, newItem: RideSummary): Boolean =
                oldItem.rideId == newItem.rideId
        }

        private const val TAG = "RideHistoryAdapter"
        const val ZERO_VALUE = 0
    }
}
