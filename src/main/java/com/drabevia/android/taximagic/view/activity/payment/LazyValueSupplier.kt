package com.drabevia.android.taximagic.view.activity.payment

import paymentinfo.PaymentInfoHolder
import paymentstate.PaymentStateParams

class LazyValueSupplier(
    val target: Any,
    val kind: Int
) : Function0<Any> {

    // kind 0 reads the activity's primary-payment flag; any other kind builds params from the holder
    override fun invoke(): Any {
        // The target must match kind (the activity for 0, a PaymentInfoHolder otherwise), or the
        // cast throws ClassCastException. The default true matches isPrimaryPayment.
        return when (kind) {
            0 -> (target as SingleChoicePaymentMethodActivity).intent.getBooleanExtra("is_primary_payment", true)
            else -> {
                val holder = target as PaymentInfoHolder
                PaymentStateParams(holder.paymentState, holder.paymentInfo)
            }
        }
    }
}
