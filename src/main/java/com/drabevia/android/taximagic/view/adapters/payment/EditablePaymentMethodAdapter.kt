/*
 * A payment-method list with no radio buttons, where a row shows a right arrow only when editing
 * is enabled and the method is not cash. When editing is disabled, taps are ignored completely, so
 * no selection is recorded and the listener is never called.
 */
package com.drabevia.android.taximagic.view.adapters.payment

import android.content.Context
import android.view.View
import listeners.PaymentMethodChangeListener

class EditablePaymentMethodAdapter(context: Context,
                                   changePaymentMethodListener: PaymentMethodChangeListener?,
                                   private val isEditingEnabled: Boolean) : PaymentMethodAdapter(context, changePaymentMethodListener) {

    override fun configureViewHolder(viewHolder: PaymentMethodAdapter.PaymentMethodViewHolder) {
        viewHolder.rbSelected.visibility = View.GONE
    }

    override fun onBindViewHolder(holder: PaymentMethodAdapter.PaymentMethodViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Cash rows never show the arrow, and no row shows it while editing is disabled.
        if (paymentMethods[position].isCash() || !isEditingEnabled) {
            holder.ivArrowRight.visibility = View.GONE
        } else {
            holder.ivArrowRight.visibility = View.VISIBLE
        }
    }

    override fun selectPaymentMethod(position: Int) {
        // This gate stops the base class from storing a selection or notifying the listener.
        if (isEditingEnabled) {
            super.selectPaymentMethod(position)
        }
    }

    override val isDefaultVisible: Boolean
        get() = true
}
