/*
 * A radio-button list of payment methods in which card rows can be turned off. A card row is
 * enabled only when card payment is available, and a corporate card also needs corporate payment
 * to be available. The cash entry can be added to or removed from the shared base-class list at
 * runtime, and each change redraws every row.
 */
package com.drabevia.android.taximagic.view.adapters.payment

import android.content.Context
import android.view.View
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import listeners.PaymentMethodChangeListener

class CreditCardPaymentMethodAdapter(context: Context, changePaymentMethodListener: PaymentMethodChangeListener?,
                                     private var isCreditCardAvailable: Boolean,
                                     private val isCorporateAvailable: Boolean,
                                     override val isDefaultVisible: Boolean
) : PaymentMethodAdapter(context, changePaymentMethodListener) {

    override fun configureViewHolder(viewHolder: PaymentMethodAdapter.PaymentMethodViewHolder) {
        viewHolder.ivArrowRight.visibility = View.GONE
        viewHolder.rbSelected.visibility = View.VISIBLE
    }

    override fun onBindViewHolder(holder: PaymentMethodAdapter.PaymentMethodViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The radio button starts from the selection kept by the base class and may be cleared
        // just below.
        holder.rbSelected.isChecked = position == selectedItemPosition

        val paymentMethod = paymentMethods[position]
        // Card rows are enabled by availability here; other rows are always enabled.
        if (paymentMethod.isCreditCard()) {
            // For example, a corporate card with isCreditCardAvailable true but
            // isCorporateAvailable false gives false, and a personal card then depends only on
            // isCreditCardAvailable.
            val enabled = (!paymentMethod.isCorporate() || isCorporateAvailable) &&
                    isCreditCardAvailable
            holder.root.isEnabled = enabled
            if (!enabled) {
                // A disabled row never shows as checked, even when it sits at
                // selectedItemPosition.
                holder.rbSelected.isChecked = false
            }
        } else {
            holder.root.isEnabled = true
        }
    }

    fun setCashAndCreditCardAvailability(isCashAvailable: Boolean, isCreditCardAvailable: Boolean) {
        this.isCreditCardAvailable = isCreditCardAvailable
        // A new Cash instance is built on each call, so remove and contains find the stored entry
        // by equals.
        val cashMethod = CSPaymentMethod.Cash(context)
        if (!isCashAvailable) {
            paymentMethods.remove(cashMethod)
        } else if (!paymentMethods.contains(cashMethod)) {
            // The cash entry is appended at the end of the list, and only when it is not already
            // there, so repeated calls never add a second one.
            paymentMethods.add(cashMethod)
        }
        // Both the availability flag and the list may have changed, so every row is rebound.
        notifyDataSetChanged()
    }
}
