/*
 * Shows fare details for a ride: the subsidy balance or a prompt to get one, the current payment
 * method, and tap handlers for the fare, confirm and payment views. FareManager feeds subsidy
 * updates and fare results to observers tied to this activity, and its expiry check runs only
 * between onStart and onStop. When a fare is reported expired, a dialog asks the user to
 * acknowledge it, and the fareExpiredDialog field links that dialog to the expiry check. The field
 * must be cleared after OK, or onStart never resumes checking.
 */
package com.drabevia.android.taximagic.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R

import actions.AcceptClickListener
import dialogs.AlertDialogHelper
import callbacks.FareExpiredOkClickListener
import events.Analytics
import events.CloseClickListener
import handlers.CancelClickListener
import handlers.FareResultObserver
import handlers.SubsidyObserver
import repository.FareManager
import com.drabevia.android.taximagic.rc.state.AppState
import tracking.PassengerAnalytics

class SplitFareDetailsActivity : TaxiMagicBaseFragmentActivity() {

    private val currentRideRepository = AppDependencies.currentRideRepository()
    private val userSubsidyRepository = AppDependencies.userSubsidyRepository
    /**
     * Non-null from the moment an expiry dialog is built until onFareExpiredDismissed clears it;
     * while set, onStart leaves the expiry check paused.
     */
    private var fareExpiredDialog: AlertDialogHelper.DialogBuilder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fare_details)
        val tb = findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(tb, true)
        AppDependencies.component().inject(this)

        // With a subsidy the balance value is shown; without one the value is hidden and its label
        // and alert icon ask the user to get one.
        if (userSubsidyRepository.hasSubsidy()) {
            findViewById<TextView>(R.id.tvAarBalanceValue).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvAarBalanceValue).text = userSubsidyRepository.subsidyBalance()
        } else {
            findViewById<TextView>(R.id.tvAarBalanceValue).visibility = View.GONE
            findViewById<TextView>(R.id.tvAarBalance).text = getString(R.string.contact_aar)
            findViewById<ImageView>(R.id.ivAlert).visibility = View.VISIBLE
        }

        // Both observers receive this activity as the lifecycle owner and as the target they act
        // on.
        FareManager.subsidyUpdates().observe(this, SubsidyObserver(this))
        FareManager.fareResults().observe(this, FareResultObserver(this))

        findViewById<TextView>(R.id.tvFareValue).setOnClickListener(CancelClickListener(this))
        findViewById<Button>(R.id.btnConfirmOnMap).setOnClickListener(CloseClickListener(this))
        findViewById<TextView>(R.id.tvPersonalPaymentMethodValue).setOnClickListener(AcceptClickListener(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                PassengerAnalytics.trackBack()
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        val paymentMethod = currentRideRepository.paymentMethod()
        // Defaults to the add-payment text, which is used as is when there is no payment method.
        var label: String? = getString(R.string.add_payment)
        var contDesc: String? = label
        if (paymentMethod != null) {
            // For example, brand "Visa" with lastFour "1234" gives "Visa " plus the masked card
            // string as the label and "Visa 1234" as the spoken text. An unmatched type keeps the
            // add-payment label.
            when (paymentMethod.getType()) {
                "credit_card" -> {
                    label = paymentMethod.brand + " " +
                            getString(R.string.masked_card_number, paymentMethod.lastFour)
                    contDesc = paymentMethod.brand + " " + paymentMethod.lastFour
                }
                "paypal" -> {
                    label = getString(R.string.paypal)
                    contDesc = label
                }
                "apple_pay" -> {
                    label = paymentMethod.description
                    contDesc = label
                }
            }
            // Runs for every non-null method, including unmatched types, so the spoken text always
            // names the method being selected.
            contDesc = getString(R.string.cont_desc_select_payment_method, contDesc)
        }

        findViewById<TextView>(R.id.tvPersonalPaymentMethodValue).text = label
        findViewById<TextView>(R.id.tvPersonalPaymentMethodValue).contentDescription = contDesc

        // Resumes expiry checking whenever no expiry dialog is pending. After OK clears the
        // field, the check restarts on the next start.
        if (fareExpiredDialog == null) {
            FareManager.resumeExpiryCheck()
        }
    }

    override fun onStop() {
        super.onStop()
        // Paired with the resume in onStart so expiry is checked only while the screen is visible.
        FareManager.pauseExpiryCheck()
    }

    override fun onBackPressed() {
        PassengerAnalytics.trackBack();
        super.onBackPressed();
    }

    fun showFareExpiredDialog(fareExpired: Boolean) {
        if (fareExpired) {
            // Builds a new dialog only when none exists or the last one is no longer showing, so
            // repeated expiry reports don't stack dialogs. A false argument does nothing.
            if (fareExpiredDialog == null || !fareExpiredDialog!!.isShowing()) {
                fareExpiredDialog = AlertDialogHelper.DialogBuilder(this)
                AlertDialogHelper.setTitle(fareExpiredDialog!!.alertDialog, getString(
                        R.string.fare_update))
                AlertDialogHelper.setMessage(fareExpiredDialog!!.alertDialog,
                        getString(R.string.fare_expired))
                fareExpiredDialog!!.setPositiveButton(R.string.ok,
                        FareExpiredOkClickListener(this))
                AlertDialogHelper.show(fareExpiredDialog!!.alertDialog)
            }
        }
    }

    /**
     * Handles the OK button of the fare expired dialog.
     */
    fun onFareExpiredDismissed() {
        showLoading()
        // Clearing the field last lets the next onStart resume the expiry check once the refreshed
        // fare is requested.
        FareManager.setFareRefreshRequested(true)
        fareExpiredDialog = null
    }

    fun onConfirmRideClick(v: View) {
        // Without a payment method the user is warned and nothing is tracked.
        if (currentRideRepository.paymentMethod() == null) {
            showAlert(getString(R.string.add_personal_payment_title),
                    getString(R.string.add_personal_payment_warning))
        } else {
            // A ride request with a pickup time counts as a scheduled ride.
            val isScheduledRide = AppState.getInstance().getRideRequest().pickupTime != null
            Analytics.trackRideConfirmed(isScheduledRide)
            PassengerAnalytics.trackContinue()
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
