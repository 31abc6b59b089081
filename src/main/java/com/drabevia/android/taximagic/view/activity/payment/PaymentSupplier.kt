/*
 * Returns a value chosen by kind: for 0, the is_business_payment boolean extra of a
 * SingleChoicePaymentMethodActivity intent, or false when it is absent; for any other kind, a
 * PaymentDetails built from a PaymentInfoHolder's source and config.
 */
package com.drabevia.android.taximagic.view.activity.payment

import paymentdetails.PaymentDetails
import paymentinfo.PaymentInfoHolder

class PaymentSupplier(private val target: Any, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (target as SingleChoicePaymentMethodActivity).intent.getBooleanExtra("is_business_payment", false)
            else -> {
                val h = target as PaymentInfoHolder
                PaymentDetails(h.source, h.config)
            }
        }
    }
}
