/*
 * A payment-method list that shows the result of an attempt with the selected method. The arrow
 * slot is reused as a status icon: a done mark on the row that succeeded and a clear mark on the
 * row that failed. markFailed keeps every row enabled so another method can be picked.
 * markSucceeded also disables every row.
 */
package com.drabevia.android.taximagic.view.adapters.payment

import android.content.Context
import android.view.View
import com.drabevia.android.taximagic.R
import listeners.PaymentMethodChangeListener

class ResultPaymentMethodAdapter(context: Context,
                                 changePaymentMethodListener: PaymentMethodChangeListener?
) : PaymentMethodAdapter(context, changePaymentMethodListener) {

    override fun configureViewHolder(viewHolder: PaymentMethodAdapter.PaymentMethodViewHolder) {
        viewHolder.ivArrowRight.visibility = View.VISIBLE
        viewHolder.rbSelected.visibility = View.GONE
    }

    /**
     * This becomes false only in markSucceeded, and nothing here sets it back to true.
     */
    private var allEnabled = true

    override fun onBindViewHolder(holder: PaymentMethodAdapter.PaymentMethodViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.root.isEnabled = allEnabled

        // Positions are never -1, so while both markers are unset every row takes the else branch.
        // For example, after markFailed with row 2 selected, only row 2 gets the clear icon.
        val iconRes = when (position) {
            succeededItemPosition -> R.drawable.ic_action_done
            failedItemPosition -> R.drawable.ic_content_clear
            else -> 0
        }

        // Rows with no outcome get resource 0 in place of an icon.
        holder.ivArrowRight.setImageResource(iconRes)
    }

    override val isDefaultVisible: Boolean
        get() = true

    private var succeededItemPosition: Int = -1
    private var failedItemPosition: Int = -1

    /**
     * The failed marker copies the current selection, so a later selectPaymentMethod on another
     * row does not move it.
     */
    fun markFailed() {
        succeededItemPosition = -1
        failedItemPosition = selectedItemPosition
        notifyDataSetChanged()
    }

    /**
     * Disabling all rows keeps another method from being chosen after a success.
     */
    fun markSucceeded() {
        succeededItemPosition = selectedItemPosition
        failedItemPosition = -1
        allEnabled = false
        notifyDataSetChanged()
    }
}
