/*
 * Click handler for the rate-app dialog that records the press, opens this app's store page with a
 * view intent, then closes the dialog.
 */
package com.drabevia.android.taximagic.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.drabevia.android.taximagic.R

class MarketLinkClickListener(val owner: RateAppPrompt, val context: Context, val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.metricsRecorder.onRateAppPressed()
        // market_url is a format string whose placeholder is filled with this app's package name.
        val uri = Uri.parse(String.format(context.getString(R.string.market_url), context.packageName))
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        dialog.dismiss()
    }

}
