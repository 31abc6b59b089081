/*
 * Passes the doc fee info text view from the given binding to the activity's info-icon handler on
 * each click.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View
import com.drabevia.android.taximagic.databinding.ActivityPaymentBinding

class PaymentDocFeeInfoClickListener(
    private val activity: PaymentInRideActivity,
    private val binding: ActivityPaymentBinding
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.onInfoIconClick(binding.docFeeInfoTextview)
    }
}
