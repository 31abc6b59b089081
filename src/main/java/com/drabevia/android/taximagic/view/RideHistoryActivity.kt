/*
 * Lists the passenger's rides in a RecyclerView fed by RideHistoryViewModel's paged list and sends
 * each tapped row to a screen chosen by its ride type. A swipe to refresh, or result code 6 from
 * advanced booking details, sets isInvalidating and asks the view model to refresh. When the
 * refreshed list arrives, updateRideSummaries submits it and clears the flag. While the flag is
 * set, taps are ignored, so a position is never looked up against a list that is being replaced.
 * Rating changes made on the trip details screen are copied back onto the summary that was tapped.
 */
package com.drabevia.android.taximagic.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import callbacks.RideBillStateObserver

import clicks.AllRidesClickListener
import clicks.BusinessRidesClickListener

import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.data.model.BillState
import com.drabevia.android.taximagic.data.model.RideSummary
import com.drabevia.android.taximagic.data.model.RideType

import config.PassengerPreferences
import config.PromoFeatureFlags

import location.LocationTracker

import paging.PagedItems


import ridehistory.RideHistoryAdapter
import com.drabevia.android.taximagic.view.viewmodel.RideHistoryViewModel

class RideHistoryActivity : TaxiMagicBaseFragmentActivity(), RideHistoryAdapter.RideClickListener {

    private var viewModel: RideHistoryViewModel? = null
    private var adapter: RideHistoryAdapter? = null
    /**
     * The past ride that was last sent to TripDetailsActivity, kept so its rating can be updated
     * when that screen returns.
     */
    private var selectedRideSummary: RideSummary? = null
    /**
     * True from the start of a refresh until the new list is submitted; onItemClick ignores taps
     * during that time.
     */
    private var isInvalidating: Boolean = false

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_VIEW_ADVB_DETAILS -> {
                when (resultCode) {

                    // Just reload and get fresh data from the model.
                    6 -> {
                        isInvalidating = true
                        viewModel!!.refresh()
                    }

                    else -> super.onActivityResult(requestCode, resultCode, data)
                }
            }

            REQUEST_CODE_VIEW_PAST_RIDE_DETAILS -> {
                when (resultCode) {
                    // Copies only the rating from the returned summary onto the tapped one. A
                    // RESULT_OK without data or without that extra throws.
                    Activity.RESULT_OK -> // The trip details screen passes the updated rating back.
                        selectedRideSummary!!.rating = (data!!.getSerializableExtra("ride_summary") as RideSummary?)!!.rating

                    else -> super.onActivityResult(requestCode, resultCode, data)
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_ride_history)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar, true)

        viewModel = ViewModelProvider(this).get(RideHistoryViewModel::class.java)
        adapter = RideHistoryAdapter(this, this)

        viewModel!!.rideHistoryList.observe(this, Observer { rideSummaries -> updateRideSummaries(this, rideSummaries) })

        with(findViewById<RecyclerView>(R.id.rvRideHistory)!!) {
            layoutManager = LinearLayoutManager(this@RideHistoryActivity)
            // Inside with() the bare name adapter means the RecyclerView's own property, so the
            // activity's field is qualified explicitly.
            adapter = this@RideHistoryActivity.adapter
        }

        viewModel!!.billStates().observe(this, RideBillStateObserver(this))

        // The refresh spinner keeps showing until updateRideSummaries turns it off.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!.setOnRefreshListener { reloadRideHistory(this) }
        findViewById<Button>(R.id.btnAllRides).setOnClickListener(AllRidesClickListener(this))
        findViewById<Button>(R.id.btnBusinessRides).setOnClickListener(BusinessRidesClickListener(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's home arrow closes this screen.
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onItemClick(position: Int) {
        // NO_POSITION covers a row that is detached or being rebound; the isInvalidating check
        // covers a list that is being replaced.
        if (position != RecyclerView.NO_POSITION && !isInvalidating) {
            val rideSummary = (adapter!!.currentItems()!!.storage[position] as RideSummary?)!!
            val rideId = rideSummary.rideId

            when (rideSummary.rideType) {
                // rideType is a String compared with enum names. If the advance window for the
                // current location is over the feature limit, booking details open for a result;
                // otherwise the location tracker is cleared and the active ride screen opens.
                RideType.UPCOMING.name -> return when (PassengerPreferences.advanceWindow(LocationTracker.currentLocation()) > PromoFeatureFlags.advanceWindowLimit()) {
                    true -> startActivityForResult(Intent(this, AdvancedBookingDetailsActivity::class.java)
                        .putExtra("rideId", rideId), REQUEST_CODE_VIEW_ADVB_DETAILS)

                    false -> {
                        LocationTracker.clear(null)
                        ActiveRideActivity.start(this, rideId)
                    }
                }

                RideType.ACTIVE.name -> return when(rideSummary.isStreethail) {
                    // Street hail rides start their screen from the application instance instead
                    // of this activity.
                    true -> InStreetHailRideActivity.start(TaxiMagicApplication.instance(), rideId, null)
                    false -> ActiveRideActivity.start(this, rideId)
                }

                RideType.PAST.name -> {
                    // A bill state matching PENDING in any letter case leaves the row untappable.
                    if (BillState.PENDING.name.equals(rideSummary.billState, ignoreCase = true)) {
                        // Non viewable/non tappable
                        return
                    }

                    selectedRideSummary = rideSummary
                    // The summary goes along as a serializable extra;
                    // REQUEST_CODE_VIEW_PAST_RIDE_DETAILS lets onActivityResult pick up the
                    // rating.
                    startActivityForResult(
                            Intent(this, TripDetailsActivity::class.java)
                            .putExtra("ride_summary", rideSummary)
                    , REQUEST_CODE_VIEW_PAST_RIDE_DETAILS)
                }
            }
        }
    }

    companion object {
        /**
         * These codes tell onActivityResult which of the two screens is returning.
         */
        private const val REQUEST_CODE_VIEW_PAST_RIDE_DETAILS = 1
        private const val REQUEST_CODE_VIEW_ADVB_DETAILS = 0

        private fun reloadRideHistory(activity: RideHistoryActivity) {
            // The flag is set before refresh so taps are blocked for the whole reload.
            activity.isInvalidating = true
            activity.viewModel!!.refresh()
        }

        private fun updateRideSummaries(activity: RideHistoryActivity, rideSummaries: PagedItems<RideSummary>) {
            activity.adapter!!.submitItems(rideSummaries)
            // Cleared only after the adapter has the new items, so taps resume against the list
            // they index.
            activity.isInvalidating = false
            activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
        }
    }
}
