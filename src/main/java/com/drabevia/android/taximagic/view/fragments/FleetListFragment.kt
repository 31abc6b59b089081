/*
 * Lists taxi fleets for the user to pick from, falling back to the non-bookable fleets when none
 * can be booked electronically. onActivityCreated and onResume both load the list from FleetState
 * into a FleetsListAdapter. A tap either records the fleet as current and asks the host activity
 * to finish, or opens a dialog offering an app update or a phone call. The adapter's isIgnoreTaps
 * flag blocks repeat taps while a choice is handled, and it is cleared after each dialog and on
 * every resume. The host activity must implement ActivityFinishListener.
 */
package com.drabevia.android.taximagic.view.fragments

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import androidx.fragment.app.ListFragment
import callbacks.ActivityFinishListener
import androidx.core.content.ContextCompat
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.logic.FleetState
import com.drabevia.android.taximagic.data.model.network.Fleet
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.view.adapters.FleetsListAdapter
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog
import logging.Logger2
import app.taxi.TaxiMagicCallbacks

@Instrumented
class FleetListFragment : ListFragment(), TraceFieldInterface {
    override fun onListItemClick(list: ListView, clickedView: View, position: Int, id: Long) {
        Logger2.log("clicking row: $position")
        // Taps stay blocked from here until a dialog path below clears the flag or onResume runs;
        // the bookable path leaves it set because the activity is asked to finish.
        if (fleetListAdapter?.isIgnoreTaps == true) {
            // ignore click while processing others
            return
        }
        fleetListAdapter?.isIgnoreTaps = true

        // Positions map directly onto fleets because the same list is handed to the adapter.
        val fleet: Fleet? = fleets?.get(position)

        // A null fleet or a null isBookable takes the else branch; there, with no booking messages
        // and no phone number, nothing is shown and taps are simply re-enabled.
        if (fleet?.isBookable == true) {
            val bookingFee: Double? = fleet.bookingFeeData?.bookingFee
            val editor = preferences.edit()
            // A null fee is written as null, which removes the ride_fee entry rather than storing
            // text.
            editor.putString("ride_fee", bookingFee?.toString())
            editor.apply()

            FleetState.setCurrentFleet(fleet)

            metricsRecorder.onFleetChosen(fleet.name)
            // true marks a completed choice; the home button passes false.
            activityFinishInterface?.onFinishRequested(true)
        } else {
            var isOldAppVersion = false
            val bookingMessages = fleet?.bookingMessages
            if (!bookingMessages.isNullOrEmpty()) {
                for (bm in bookingMessages) {
                    // Compares trimmed message codes against a string resource; the first match
                    // means the fleet needs a newer app version, and the loop stops there.
                    if (getString(R.string.provider_minimum_version_required_by_fleet_error) == with(CommonUtils) {
                            bm.bookingMessage?.code.trimInput()
                        }
                    ) {
                        isOldAppVersion = true
                        break
                    }
                }
            }
            if (isOldAppVersion) {
                activity?.let {
                    ThemedAlertDialog.ThemedAlertDialogBuilder(it).apply {
                        setTitleRes(R.string.update_required)
                        setMessageRes(R.string.update_required_message)
                        setNegativeButtonRes(R.string.ok, null)
                        registerLifecycle(viewLifecycleOwner)
                        show()
                    }
                }

                // Enable the listener
                fleetListAdapter?.isIgnoreTaps = false
            } else {
                val phoneNumber: String? = with(CommonUtils) { fleet?.phoneNumberFormatted.trimInput() }
                if (!phoneNumber.isNullOrEmpty()) {
                    // The fleet name is wrapped in quotes before formatting, so a fleet named
                    // Metro Cab appears as "Metro Cab" in the question.
                    val message: String = String.format(
                        getString(R.string.call_dispatch_question), "\"" + fleet?.name + "\""
                    )
                    activity?.let {
                        ThemedAlertDialog.ThemedAlertDialogBuilder(it).apply {
                            setTitleRes(R.string.call_to_order)
                            setMessageHtml(message)
                            setNegativeButtonRes(R.string.call, CallDispatchClickListener(phoneNumber, it, this@FleetListFragment))
                            setPositiveButtonRes(R.string.cancel, null)
                            registerLifecycle(viewLifecycleOwner)
                            show()
                        }
                    }
                }

                // Enable the listener
                fleetListAdapter?.isIgnoreTaps = false
            }
        }
    }

    @JvmField
    var _nr_trace: Trace? = null
    private val preferences: SharedPreferences = AppDependencies.prefs
    private val metricsRecorder: TaxiMagicCallbacks = AppDependencies.metricsRecorder
    private var fleetListAdapter: FleetsListAdapter? = null
    private var fleets: List<Fleet>? = null
    private var activityFinishInterface: ActivityFinishListener? = null
    /**
     * Set when onActivityCreated shows the no-booking dialog, so the onResume that follows does
     * not show it a second time; onResume clears it afterwards.
     */
    private var noBookingDialogShownAtCreate = false

    override fun _nr_setTrace(trace: Trace?) {
        _nr_trace = trace
    }

    fun showNoElectronicBookingDialog() {
        activity?.let {
            ThemedAlertDialog.ThemedAlertDialogBuilder(it).apply {
                setTitleRes(R.string.call_to_order)
                setMessageRes(R.string.no_electronic_booking)
                setNegativeButtonRes(R.string.ok, null)
                registerLifecycle(viewLifecycleOwner)
                show()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // bookableCount is taken before the fallback, so the metric and the dialog below reflect
        // bookable fleets only. For example, 0 bookable and 3 unbookable fleets reports 0, lists
        // the 3 and shows the dialog.
        fleets = FleetState.getBookableFleets()
        val bookableCount: Int = fleets?.size ?: 0
        if (bookableCount == 0) {
            fleets = FleetState.getUnBookableFleets()
        }
        
        fleetListAdapter = FleetsListAdapter(requireActivity()).apply {
            setFleets(this@FleetListFragment.fleets!!)
        }
        listAdapter = fleetListAdapter

        metricsRecorder.onFleetSelectionSeen(bookableCount)

        if (bookableCount == 0) {
            showNoElectronicBookingDialog()
            noBookingDialogShownAtCreate = true
        }
        setHasOptionsMenu(false)

        listView.divider = ColorDrawable(ContextCompat.getColor(requireActivity(), R.color.address_divider_color))
        // Divider height is in pixels.
        listView.dividerHeight = 2
    }

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        try {
            // A host that does not implement ActivityFinishListener fails here with a message
            // naming the host and the required interface.
            activityFinishInterface = activity as ActivityFinishListener
        } catch (e: ClassCastException) {
            throw ClassCastException(
                String.format(
                    "%s must implement interfaces:\n\t%s",
                    activity.toString(),
                    ActivityFinishListener::class.java.canonicalName
                )
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            activityFinishInterface?.onFinishRequested(false)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        fleets = FleetState.getBookableFleets()
        // Uses isNullOrEmpty, so an empty bookable list also falls back, matching the count check
        // in onActivityCreated.
        if (fleets.isNullOrEmpty()) {
            fleets = FleetState.getUnBookableFleets()
        }

        fleets?.let {
            fleetListAdapter?.setFleets(it.toMutableList())
            fleetListAdapter?.notifyDataSetChanged()

            // The dialog appears only when fleets exist and none are bookable, unless
            // onActivityCreated has just shown it.
            if (it.isNotEmpty() && it.none { fleet ->
                    fleet.isBookable == true
                }
            ) {
                if (!noBookingDialogShownAtCreate) showNoElectronicBookingDialog()
            }
        }
        // Cleared on every resume so later resumes can show the dialog again.
        noBookingDialogShownAtCreate = false

        // Enable the listener
        fleetListAdapter?.isIgnoreTaps = false
    }
}
