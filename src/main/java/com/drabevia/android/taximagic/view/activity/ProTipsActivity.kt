/*
 * Shows a swipeable pager of tips from RideTipsStore over the current screen, with a tab strip
 * acting as the page indicator. The screen closes itself and records a dismissal metric when a
 * touch lands outside the pager, or when the active ride's status code changes from the first one
 * seen while it is open. Back navigation is turned off.
 */
package com.drabevia.android.taximagic.view.activity

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayoutMediator
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.logic.RideTipsStore
import com.drabevia.android.taximagic.data.model.network.getRideStatusCode
import com.drabevia.android.taximagic.data.model.util.RideStatusCode
import com.drabevia.android.taximagic.databinding.ActivityProTipsBinding
import com.drabevia.android.taximagic.databinding.ProTipsPageBinding
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import logging.Logger2

class ProTipsActivity : TaxiMagicBaseFragmentActivity<ActivityProTipsBinding>() {

    private val TAG = "ProTipsActivity"

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

    /**
     * Status code of the first valid ride event seen. It is never updated afterwards, because any
     * different code finishes the screen.
     */
    private var prevStatusCode: RideStatusCode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Colour 0 for both bars draws the screen under transparent status and navigation bars.
        enableEdgeToEdge(SystemBarStyle.dark(0), SystemBarStyle.dark(0))

        applyWindowInsets(binding.root)

        binding.vpProTips.apply {
            adapter = TipsAdapter()
        }

        // The tab configuration callback is empty, so the tabs carry no text and only mark the
        // current page.
        TabLayoutMediator(binding.pagerIndicator, binding.vpProTips) { _, _ -> }.attach()

        // Events without an active ride, with an invalid ride, or without a status are ignored.
        AppDependencies.ehailRideRepository.eHailRideWrapperLiveData.observe(this@ProTipsActivity) { event ->
            val ride = event?.activeRide
            ride?.let {
                Logger2.log("onActiveRideEvent, rideId: ${it.rideId}")
                if (it.isValid()) {
                    val rideStatus = it.rideStatus
                    if (rideStatus != null) {
                        val statusCode = rideStatus.getRideStatusCode()
                        val previousStatusCode = prevStatusCode
                        if (previousStatusCode == null) {
                            prevStatusCode = statusCode
                        } else if (statusCode != previousStatusCode && !isFinishing) {
                            metricsRecorder.recordProTipsDismissed()
                            finish()
                        }
                    }
                }
            }
        }
    }

    override fun hasBackNavigation(): Boolean {
        return false
    }

    /**
     * Compares the touch's raw screen coordinates with the pager's on-screen rectangle. A touch
     * outside starts finishing but is still passed on, and isFinishing keeps the later events of
     * the same gesture from recording another dismissal.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val outRect = Rect()
        binding.vpProTips.getGlobalVisibleRect(outRect)

        if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
            if (!isFinishing) {
                metricsRecorder.recordProTipsDismissed()
                finish()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    inner class TipsAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Tips are read once, when the adapter is built.
         */
        private val proTips = RideTipsStore.getProTips()

        override fun getItemCount(): Int {
            return proTips.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is TipViewHolder -> holder.bind(proTips[position])
                else -> bindViewHolder(holder, position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ProTipsPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TipViewHolder(binding)
        }

        override fun getItemViewType(position: Int): Int {
            return DEFAULT_VIEW_TYPE
        }

        inner class TipViewHolder(private val binding: ProTipsPageBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(item: String) {
                binding.tvMessage.text = item
            }
        }

    }

}
