/*
 * Shows a swipeable set of ride tips and closes itself when the ride status changes or the user
 * touches outside the tip card. While started, the activity is registered on the event bus. Both
 * active-ride and status events feed handleRideStatus, which records the first status code as a
 * baseline and finishes on any later, different code. The pager adapter reads the tip list once
 * and inflates one page per tip.
 */
package com.drabevia.android.taximagic.view

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.tabs.TabLayout
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.RideStatus
import com.drabevia.android.taximagic.data.model.getRideStatusCode
import com.drabevia.android.taximagic.data.model.util.RideStatusCode
import cf.a_2
import events.ActiveRideEvent
import events.RideStatusEvent
import helpers.Analytics
import kotlinx.android.synthetic.main.activity_pro_tips.*
import settings.TipsRepository
import com.squareup.otto.Subscribe

class ProTipsActivity : TaxiMagicBaseFragmentActivity() {
    /**
     * Null until the first status arrives; that first code only sets the baseline and never
     * finishes the activity.
     */
    private var prevStatusCode: RideStatusCode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pro_tips)

        val viewPager = vpProTips
        viewPager!!.adapter = ProTipsPagerAdapter()
        val tabs = findViewById<TabLayout>(R.id.pagerIndicator)
        tabs.setupWithViewPager(vpProTips, true)
    }

    override fun onStart() {
        super.onStart()
        AppDependencies.eventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        AppDependencies.eventBus.unregister(this)

        // Logged on every stop, whether the activity closed or was only hidden.
        Analytics.logEvent("activeRides", "rideTipClose", 1f)
    }

    @Subscribe
    fun onActiveRideEvent(event: ActiveRideEvent) {
        // Events with no ride are ignored.
        if (!event.isEmpty()) {
            a_2.a("onActiveRideEvent, rideId: %d", event.ride!!.rideId)
            val ride = event.ride!!
            // Invalid rides are skipped, so they neither set the baseline nor finish the activity.
            if(ride.isValid()) {
                handleRideStatus(ride.rideStatus)
            }
        }
    }

    @Subscribe
    fun onRideStatusEvent(event: RideStatusEvent) {
        val status = event.status
        a_2.a("onRideStatusResult: %s", getRideStatusCode(status).toString())
        handleRideStatus(status)
    }

    //finish activity only when ride status changes
    fun handleRideStatus(status: RideStatus?) {
        val code = getRideStatusCode(status!!)
        // Example: a first call with code A stores A and returns; a later call with A does
        // nothing; a call with B finishes.
        val prevStatusCodeLoc = prevStatusCode ?: run {
            prevStatusCode = code
            return
        }

        if (code != prevStatusCodeLoc) {
            finish()
        }

    }

    inner class ProTipsPagerAdapter : PagerAdapter() {
        private val proTips: List<String>
        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            container.removeView(view as View)
        }

        override  fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inflated without a parent, so the page root's XML layout params are not applied.
            val view = LayoutInflater.from(this@ProTipsActivity).inflate(R.layout.pro_tips_page, null)
            val textView = view.findViewById<View>(R.id.tv_message) as TextView
            textView.text = proTips[position]
            container.addView(view, 0)
            return view
        }

        override fun getCount(): Int {
            return proTips.size
        }

        override  fun isViewFromObject(view: View, `object`: Any): Boolean {
            // instantiateItem returns the page view itself as the key, so an identity check
            // matches each page to its key.
            return view === `object`
        }

        init {
            proTips = TipsRepository.getTips()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val myDialog = rlProTipsContainer
        val outRect = Rect()
        myDialog!!.getGlobalVisibleRect(outRect)
        // Raw coordinates are screen-based, matching the global visible rect; any touch event
        // outside the card closes the activity.
        if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
            finish()
        }
        // The event is still dispatched after finish, so touched views still receive it.
        return super.dispatchTouchEvent(ev)
    }
}
