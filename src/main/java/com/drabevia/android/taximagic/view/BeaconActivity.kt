/*
 * Full-screen beacon screen that shows the cab number from the intent in large auto-sized text and
 * raises window brightness to full while started. It registers with the event bus in onStart and
 * unregisters in onStop, so ride events are handled only between those calls. Both subscribers
 * funnel into handleRideStatus: MISSED shows a no-show dialog, ENROUTE, CANCELED and REASSIGNING
 * finish the screen, and any other status leaves it open.
 */
package com.drabevia.android.taximagic.view

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.WindowManager
import androidx.core.widget.AutoSizeableTextView
import cf.AppLogger
import com.leanplum.internal.b_2
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.RideStatus
import com.drabevia.android.taximagic.data.model.getRideStatusCode
import com.drabevia.android.taximagic.data.model.util.RideStatusCode
import kotlinx.android.synthetic.main.activity_beacon.*
import m9.CloseClickListener
import p8.ActiveRideEvent
import p8.RideStatusEvent
import dialogs.AlertDialogHelper
import com.squareup.otto.Subscribe

/**
 * Main UI for the beacon screen.
 */
class BeaconActivity : TaxiMagicBaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_beacon)
        val cabNumber = intent.getStringExtra(EXTRA_CAB_NUMBER)
        tvCabNumber.text = cabNumber
        val cabNumberView = tvCabNumber
        // The preset sizes come from a resource array and are read as dip values by both auto-size
        // calls below.
        val autoSizeTextArr = resources.getIntArray(R.array.autosize)
        // From API 27 the platform TextView method is used. On older devices it is used only if
        // the view implements AutoSizeableTextView; otherwise the text keeps its fixed size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            cabNumberView
                .setAutoSizeTextTypeUniformWithPresetSizes(autoSizeTextArr, TypedValue.COMPLEX_UNIT_DIP)
        } else if (cabNumberView is AutoSizeableTextView) {
            cabNumberView
                .setAutoSizeTextTypeUniformWithPresetSizes(autoSizeTextArr, TypedValue.COMPLEX_UNIT_DIP)
        }
        // Make sure the drawable color is explicitly white.
        ivClose.drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        ivClose.setOnClickListener(CloseClickListener(this))
    }

    override fun onStart() {
        super.onStart()
        // Registration here pairs with unregister in onStop; registering elsewhere would break
        // that pairing.
        AppDependencies.eventBus.register(this)
        // Set screen brightness to full
        val layoutParams = window.attributes
        // screenBrightness 1.0f is the maximum and applies to this window only, taking effect when
        // the attributes are reassigned.
        layoutParams.screenBrightness = 1.0f
        window.attributes = layoutParams
    }

    @Subscribe
    fun onRideStatusEvent(event: RideStatusEvent) {
        val rideStatus = event.rideStatus()
        // Logs the status code before dispatching, so every received status is recorded, including
        // ones handleRideStatus ignores.
        AppLogger.log("onRideStatusResult: %s", rideStatus.getRideStatusCode().toString())
        handleRideStatus(rideStatus)
    }

    /**
     * For the "missed" status, displays a "No Show" dialog. For the "enroute", "canceled" and
     * "reassigning" statuses, just closes the screen.
     */
    fun handleRideStatus(rideStatus: RideStatus?) {
        val rideStatusCode = rideStatus!!.getRideStatusCode()
        when (rideStatusCode) {
            RideStatusCode.MISSED -> {
                // The dialog's OK button gets its listener from b_2, built with this activity.
                val builder = AlertDialogHelper.DialogBuilder(this)
                builder.setTitle(R.string.no_show_title)
                builder.setMessage(R.string.no_show_message)
                builder.setPositiveButton(R.string.ok, b_2(this))
                AlertDialogHelper.show(builder.alertDialog)
            }
            RideStatusCode.ENROUTE, RideStatusCode.CANCELED, RideStatusCode.REASSIGNING -> finish() // Terminate current activity
            else -> {
            }
        }
    }

    override fun onStop() {
        super.onStop()
        AppDependencies.eventBus.unregister(this)
    }

    @Subscribe
    fun onActiveRideEvent(event: ActiveRideEvent) {
        // Events carrying an error are dropped without changing the screen.
        if (event.hasError()) {
            return
        }
        val activeRide = event.activeRide()
        AppLogger.log("onActiveRideEvent, rideId: %d", activeRide!!.rideId)
        // Only rides reported valid are dispatched, so an invalid active ride leaves the screen as
        // it is.
        if (activeRide.isValid()) {
            handleRideStatus(activeRide.rideStatus)
        }
    }

    companion object {

        private const val EXTRA_CAB_NUMBER = "cab_number"
    }
}
