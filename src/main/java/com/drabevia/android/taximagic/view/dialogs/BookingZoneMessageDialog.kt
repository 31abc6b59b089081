/*
 * Shows a non-cancelable zone message anchored to the bottom of the screen, with a title, a body
 * and an OK button. dismissAndContinue decides whether booking goes on, reports the message as
 * viewed in the background, and clears the session's record of shown zone messages before closing.
 * The flags passed in at construction drive each of those branches.
 */
package com.drabevia.android.taximagic.view.dialogs

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import app.session.BookingSession
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.databinding.ZoneMessageDialogBinding
import com.drabevia.android.taximagic.network.TaxiApiService
import com.drabevia.android.taximagic.repository.BookingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

class BookingZoneMessageDialog(
    context: Context?,
    private val titleText: String,
    private val messageText: String,
    private val blocksBooking: Boolean,
    private val dismissible: Boolean,
    private val zoneMessageId: String,
    private val continueBooking: Boolean,
    private val onContinueBooking: () -> Unit,
) : AlertDialog(context) {
    private val networkApi: TaxiApiService = AppDependencies.networkApi
    private val bookingRepository: BookingRepository = AppDependencies.bookingRepository
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ZoneMessageDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // Back presses and outside touches do not close it, so closing goes through dismiss calls
        // such as the one in dismissAndContinue.
        setCancelable(false)
        binding.zoneMessageTitle.text = titleText
        binding.zoneMessageMessage.text = messageText
        val w: Window = window!!
        w.let {
            var lp = w.attributes
            lp.gravity = Gravity.BOTTOM
            // Writing the attributes back is what makes the window apply the new gravity.
            w.attributes = lp
        }
        binding.okButton.setOnClickListener(BookingZoneMessageOkClickListener(this))
    }

    /**
     * The booking callback runs first and synchronously, before the report is launched and the
     * dialog is dismissed. With blocksBooking=false and continueBooking=true, onContinueBooking
     * runs; if either flag flips, it is skipped.
     */
    fun dismissAndContinue() {
        if (!blocksBooking && continueBooking) {
            onContinueBooking()
        }
        if (dismissible && !TextUtils.isEmpty(zoneMessageId)) {
            // A new scope unrelated to the dialog, so the report runs on an IO thread after
            // dismiss() below and nothing waits for its result.
            CoroutineScope(Dispatchers.IO).launch {
                networkApi.recordZoneMessageViewed(zoneMessageId)
            }
        }
        // Runs whatever the flags above are.
        BookingSession.getInstance().clearShownZoneMessageIds()
        dismiss()
    }

    companion object {
        /** The click listener's entry point. */
        @JvmStatic
        fun dismissAndContinue(dialog: BookingZoneMessageDialog) = dialog.dismissAndContinue()
    }
}
