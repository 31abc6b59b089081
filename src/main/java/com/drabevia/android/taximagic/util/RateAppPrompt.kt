/*
 * Decides when to ask the user to rate the app and shows the rating dialog. Counts, dates and
 * flags live in private shared preferences, so the decision survives restarts.
 * checkShouldShowRateDialog reads them and pushes true into shouldShowRateDialogFlow, while
 * showRateDialog pushes false, resets them and records the current version. incrementLaunchCount,
 * markRideFinished and remindLater feed the values the check reads.
 */
package com.drabevia.android.taximagic.util

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import flow.SharedBuffer
import flow.SharedBuffer.Companion.offerAsync
import app.taxi.TaxiMagicCallbacks
import java.util.Calendar

/**
 * Used for prompting user about rating our app after a successful ride. If the user chose to be
 * reminded later, the prompt is shown again once enough days or launches have passed, regardless
 * of ride history.
 */
open class RateAppPrompt {

    /**
     * Metrics hooks for the shown and remind-later events, created on first use.
     */
    val metricsRecorder: TaxiMagicCallbacks by lazy { RateAppMetricsRecorderProvider()() as TaxiMagicCallbacks }
    private val prefs: SharedPreferences = AppDependencies.privatePrefs
    /**
     * Observers receive true when the prompt should appear and false once it is shown or
     * withdrawn.
     */
    val shouldShowRateDialogFlow = SharedBuffer<Boolean?>()

    companion object {
        private const val PREF_APP_LAUNCH_COUNT = "app_launch_count"
        private const val PREF_DATE_REMINDER_PRESSED = "date_reminder_pressed"
        private const val PREF_RIDE_FINISHED = "successful_ride_finished"
        private const val PREF_APP_VERSION_CODE = "version_code"

        private const val DEF_VERSION_CODE = -1

        // Stores the press time so the check shows the prompt again after the configured days; the
        // launch count is not reset here.
        @JvmStatic
        fun remindLater(rateAppPrompt: RateAppPrompt, dialog: AlertDialog) {
            rateAppPrompt.metricsRecorder.onRateAppRemindLater()
            // Set date to show prompt after few of days
            val now = System.currentTimeMillis()
            rateAppPrompt.prefs.edit().putLong(PREF_DATE_REMINDER_PRESSED, now).apply()
            dialog.dismiss()
        }
    }

    fun incrementLaunchCount() {
        val currentCount = prefs.getInt(PREF_APP_LAUNCH_COUNT, 0)
        prefs.edit().putInt(PREF_APP_LAUNCH_COUNT, currentCount + 1).apply()
    }

    /**
     * Checks run in order: a pending reminder wins, then a finished ride is required, then a first
     * prompt or a newer app version triggers it.
     */
    fun checkShouldShowRateDialog() {
        val launchCount = prefs.getInt(PREF_APP_LAUNCH_COUNT, 0)
        val launchesBeforeReminding = TaxiMagicApplication.application.resources.getInteger(
            R.integer.launches_before_reminding
        )
        val dateReminderPressed = prefs.getLong(PREF_DATE_REMINDER_PRESSED, 0)
        if (dateReminderPressed != 0L) {
            val reminderDate = Calendar.getInstance()
            reminderDate.timeInMillis = dateReminderPressed
            val daysBeforeReminding =
                TaxiMagicApplication.application.resources.getInteger(R.integer.days_before_reminding)
            reminderDate.add(Calendar.DATE, daysBeforeReminding)
            val now = Calendar.getInstance()
            // For example, with 3 days configured, a reminder pressed on Monday fires from
            // Thursday, or earlier once launches since the last prompt reach the configured count.
            if (reminderDate <= now || launchCount >= launchesBeforeReminding) {
                offerAsync(shouldShowRateDialogFlow, true)
                return
            }
        }
        // A reminder that is not yet due falls through to these ride checks.
        if (!prefs.getBoolean(PREF_RIDE_FINISHED, false))
            return

        // showRateDialog stores the then-current version here, so -1 means no prompt has been
        // shown yet.
        val initialRateAppVersion = prefs.getInt(PREF_APP_VERSION_CODE, DEF_VERSION_CODE)
        // No version code set? User hasn't reviewed the app off the bat
        if (initialRateAppVersion == DEF_VERSION_CODE) {
            offerAsync(shouldShowRateDialogFlow, true)
            return
        }
        val currentAppVersion =
            AppDependencies.privatePrefs.getInt("appVersionCodeKey", 0)
        // Check that app version code is changed
        if (currentAppVersion <= initialRateAppVersion) {
            return
        }
        offerAsync(shouldShowRateDialogFlow, true)
    }

    fun markRideFinished() {
        prefs.edit().putBoolean(PREF_RIDE_FINISHED, true).apply()
    }

    fun showRateDialog(context: Context) {
        // Pushes false first so observers drop the request, then resets all counters and flags.
        offerAsync(shouldShowRateDialogFlow, false)
        metricsRecorder.onRateAppPopupShown()
        prefs.edit {
            putInt(PREF_APP_LAUNCH_COUNT, 0)
            putLong(PREF_DATE_REMINDER_PRESSED, 0)
            putInt(PREF_APP_VERSION_CODE, 0)
            putBoolean(PREF_RIDE_FINISHED, false)
        }
        // This second edit replaces the 0 just written with the current version code, which later
        // checks compare against.
        prefs.edit {
            val versionCode =
                AppDependencies.privatePrefs.getInt("appVersionCodeKey", 0)
            putInt(PREF_APP_VERSION_CODE, versionCode)
        }
        var dialogBuilder = AlertDialog.Builder(context)

        dialogBuilder.setView(R.layout.dialog_rate_app).setTitle(R.string.rate_title)
        val rateDialog = dialogBuilder.create()

        rateDialog.show()

        // Buttons are looked up only after show, once the dialog's view exists, and rate, later
        // and cancel each get their own listener.
        rateDialog.findViewById<View>(R.id.btn_rate)!!.setOnClickListener(
            MarketLinkClickListener(this, context, rateDialog)
        )
        rateDialog.findViewById<View>(R.id.btn_later)!!.setOnClickListener(
            DialogDismissClickListener(this, rateDialog)
        )
        rateDialog.findViewById<View>(R.id.btn_cancel)!!.setOnClickListener(
            DialogConfirmClickListener(this, rateDialog)
        )
    }


    /** Withdraws a pending prompt request, so the screen does not act on it. */
    fun clear() {
        offerAsync(shouldShowRateDialogFlow, false)
    }
}
