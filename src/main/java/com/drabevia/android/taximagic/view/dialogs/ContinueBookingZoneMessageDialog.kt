package com.drabevia.android.taximagic.view.dialogs

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.webkit.WebView
import android.widget.Button
import app.session.BookingSession
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.network.TaxiApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The HTML form of [BookingZoneMessageDialog]: a zone message shown in a web view, whose OK button lets
 * booking continue when the message does not block it.
 */
class ContinueBookingZoneMessageDialog(
    context: Context?,
    private val messageHtml: String,
    private val blocksBooking: Boolean,
    private val dismissible: Boolean,
    private val zoneMessageId: String,
    private val showContinueBookingButton: Boolean,
    private val onContinueBooking: () -> Unit,
) : AlertDialog(context) {
    private val networkApi: TaxiApiService = AppDependencies.networkApi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.zone_message_html_dialog)
        // Back presses and outside taps cannot close this dialog.
        setCancelable(false)
        findViewById<WebView>(R.id.zone_message_webview)
            ?.loadDataWithBaseURL(null, "<html><body>$messageHtml</body></html>", "text/html", "utf-8", null)
        window?.let { w ->
            val lp = w.attributes
            lp.gravity = Gravity.BOTTOM
            w.attributes = lp
        }
        findViewById<Button>(R.id.zone_message_ok_button)?.setOnClickListener(StaticDelegateClickListener(this))
    }

    fun dismissAndContinue() {
        // Booking continues only if the message does not block booking and the caller asked for it.
        if (!blocksBooking && showContinueBookingButton) {
            onContinueBooking()
        }
        // Dismissible messages are reported as seen, in the background; the result is not used.
        if (dismissible && !TextUtils.isEmpty(zoneMessageId)) {
            CoroutineScope(Dispatchers.IO).launch {
                networkApi.recordZoneMessageViewed(zoneMessageId)
            }
        }
        BookingSession.getInstance().clearShownZoneMessageIds()
        dismiss()
    }

    companion object {
        /** The click listener's entry point. */
        @JvmStatic
        fun dismissAndContinue(dialog: ContinueBookingZoneMessageDialog) = dialog.dismissAndContinue()
    }
}
