/*
 * Shows paged ride summaries and turns view-model states into navigation. onCreate wires two
 * LiveData observers: states go to the companion's handleViewState, which toggles the progress
 * dialog and opens the ride, street-hail, trip or booking screens, while paged summaries are
 * submitted to ridesAdapter from a coroutine. Load states feed the footer adapter and a separate
 * handler.
 */
package com.drabevia.android.taximagic.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.drabevia.android.taximagic.databinding.ActivityRideHistoryBinding
import com.drabevia.android.taximagic.util.addDivider
import com.drabevia.android.taximagic.view.state.RideHistoryViewState
import com.drabevia.android.taximagic.view.viewmodel.RideHistoryViewModel
import kotlinx.coroutines.launch
import logging.Logger2

class RideHistoryActivity : TaxiMagicBaseFragmentActivity<ActivityRideHistoryBinding>() {
    /**
     * The trip details result is ignored. The launcher is registered as a field because result
     * launchers must be registered before the activity is started.
     */
    private val tripDetailsActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        { })
    /**
     * Results from advanced booking details go to RideHistoryResultHandler, which is given this
     * activity.
     */
    private val advancedBookingDetailsActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        RideHistoryResultHandler(this)
    )
    /**
     * Built by the factory on first access, and public so SubmitRideSummariesCoroutine can submit
     * pages to it.
     */
    val ridesAdapter by lazy(RideHistoryPagingFactory(this))
    private val loaderStateAdapter by lazy(RideHistoryLoadStateAdapterFactory(this))

    val viewModel by viewModels<RideHistoryViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar(binding.toolbar, true, true)

        applyWindowInsets()

        viewModel.stateLiveData.observe(this, FunctionObserverAdapter { state ->
            handleViewState(this, state)
        })

        binding.rvRideHistory.apply {
            // Each load-state change copies the append state to the footer adapter, so its loading
            // or error row tracks the end of the list.
            ridesAdapter.addLoadStateListener { loaderStateAdapter.loadState = it.append }
            // ConcatAdapter places the footer rows after all ride rows.
            adapter = ConcatAdapter(ridesAdapter, loaderStateAdapter)

            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(false)

            addDivider(context)
        }

        ridesAdapter.addLoadStateListener(RideHistoryLoadStateHandler(this))

        // submitData suspends, so each emission is launched in lifecycleScope, which cancels the
        // work when the activity is destroyed.
        viewModel.rideHistoryList.observe(this, FunctionObserverAdapter { rideSummaries ->
            lifecycleScope.launch {
                SubmitRideSummariesCoroutine(this@RideHistoryActivity, rideSummaries).invoke()
            }
        })

        binding.swipeRefreshLayout.setOnRefreshListener(RideHistoryRefreshListener(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    companion object {
        const val TAG: String = "RideHistoryActivity"

        /**
         * Only the active-ride and street-hail branches dismiss the progress dialog. The details
         * branches start their screens through the registered launchers, so results come back
         * here.
         */
        private fun handleViewState(
            activity: RideHistoryActivity,
            state: RideHistoryViewState
        ) {
            Logger2.d(TAG, "handleViewState ${state.javaClass.simpleName}")

            when (state) {
                is RideHistoryViewState.ShowActiveRide -> {
                    activity.dismissProgressDialog()

                    val intent = MainActivity.createRideIntent(
                        activity,
                        state.rideId,
                        false
                    )

                    activity.startActivity(intent)
                }

                is RideHistoryViewState.ShowProgressBar -> {
                    activity.showProgressDialog(null)
                }

                is RideHistoryViewState.ShowTripDetails -> {
                    val intent = Intent(activity, TripDetailsActivity::class.java)
                        .putExtra("ride_summary", state.summary)

                    activity.tripDetailsActivityLauncher.launch(intent)
                }

                is RideHistoryViewState.ShowAdvancedBookingDetails -> {
                    val intent = Intent(activity, AdvancedBookingDetailsActivity::class.java)
                        .putExtra("rideId", state.rideId)

                    activity.advancedBookingDetailsActivityLauncher.launch(intent)
                }

                is RideHistoryViewState.ShowInStreetHailRide -> {
                    activity.dismissProgressDialog()

                    val intent = MainActivity.createBaseIntent(activity)
                        .putExtra(
                            "rideId",
                            state.rideId
                        )
                        .putExtra(
                            "pairing_code",
                            null as String?
                        )

                    activity.startActivity(intent)
                }
            }
        }

        /**
         * Same key RideRouteCoroutine reads from this activity's intent to decide whether to
         * return a result.
         */
        private const val EXTRA_FROM_DEEPLINK = "from_deeplink"
    }
}
