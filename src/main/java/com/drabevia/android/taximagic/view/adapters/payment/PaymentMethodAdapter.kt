/*
 * A base RecyclerView adapter that holds the payment-method list and the index of the selected
 * row, and that every concrete payment list extends. Subclasses set fixed view state once per
 * holder in configureViewHolder, and change state per row by overriding onBindViewHolder after
 * calling super. A tap goes through PaymentMethodClickListener to selectPaymentMethod, which
 * stores the position, redraws the list and passes the chosen method to the listener. There is
 * only one view type and one item layout.
 */
package com.drabevia.android.taximagic.view.adapters.payment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import listeners.PaymentMethodChangeListener
import app.booking.ui.PaymentOption

abstract class PaymentMethodAdapter(val context: Context, private val changePaymentMethodListener: PaymentMethodChangeListener?) :
        RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodViewHolder>() {

    /**
     * Subclasses change this list in place. updatePaymentMethods clears and refills it rather than
     * replacing it, so this same object is always the one in use.
     */
    val paymentMethods: MutableList<CSPaymentMethod> = ArrayList()

     /**
      * -1 means that no row is selected. Only this class writes the value, through
      * updatePaymentMethods and selectPaymentMethod.
      */
     var selectedItemPosition = -1
        private set

    abstract val isDefaultVisible: Boolean

    final override fun getItemCount(): Int {
        return paymentMethods.size
    }

    final override fun getItemViewType(position: Int): Int {
        return 0
    }

    /**
     * The selection is reset to -1 first, so a null selectedId or an id that is not found leaves
     * nothing selected.
     */
    fun updatePaymentMethods(paymentMethods: List<CSPaymentMethod>, selectedId: Int?) {
        selectedItemPosition = -1
        notifyDataSetChanged()
        if (selectedId != null) {
            // The index is looked up in the incoming list before it is copied in. For example, ids
            // [5, 7, 9] with selectedId 7 give 1, and selectedId 4 gives -1.
            val selectedIndex = paymentMethods.indices.firstOrNull {selectedId == paymentMethods[it].id} ?: -1
            selectedItemPosition = selectedIndex
            notifyDataSetChanged()
        }
        // The contents are copied so the adapter keeps its own list object. Later changes to the
        // caller's list therefore do not reach it.
        this.paymentMethods.clear()
        this.paymentMethods.addAll(paymentMethods)
        notifyDataSetChanged()
    }

    abstract fun configureViewHolder(viewHolder: PaymentMethodViewHolder)

    override fun onBindViewHolder(holder: PaymentMethodAdapter.PaymentMethodViewHolder, position: Int) {
        val paymentMethod = paymentMethods[position]
        // The icon, the label and the accessibility text for the row all come from this
        // PaymentOption.
        val paymentOption = PaymentOption.create(context, paymentMethod, false)

        // Each bind installs a new listener that captures the position at bind time, so a tap
        // reports the row as it was last bound.
        holder.root.setOnClickListener(PaymentMethodClickListener(this, position))

        // When isDefaultVisible is false, both badges keep whatever visibility the layout or a
        // recycled holder already had.
        if (isDefaultVisible) {
            if (paymentMethod.isDefaultBusiness()) {
                holder.ivDefaultBusiness.visibility = View.VISIBLE
            } else {
                holder.ivDefaultBusiness.visibility = View.GONE
            }
            if (paymentMethod.isDefaultPersonal()) {
                holder.ivDefaultPersonal.visibility = View.VISIBLE
            } else {
                holder.ivDefaultPersonal.visibility = View.GONE
            }
        }

        val iconResource = paymentOption.iconRes

        // A null icon leaves the image the view already shows, which may come from an earlier row
        // on a recycled holder.
        if (iconResource != null) {
            holder.ivCardIcon.setImageResource(iconResource)
        }

        holder.tvCardDescription.text = paymentOption.label
        holder.itemView.contentDescription = paymentOption.contentDescription

    }

    /**
     * Every row uses the same layout, which matches the constant view type returned above.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        val holder: PaymentMethodViewHolder
        val view = LayoutInflater.from(parent.context).inflate(R.layout.payment_method_list_item, parent, false)
        holder = PaymentMethodViewHolder(view)
        return holder
    }


    private class PaymentMethodClickListener(private val adapter: PaymentMethodAdapter,
                                             private val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            adapter.selectPaymentMethod(position)
        }
    }

    /**
     * Subclasses may override this to block taps. With no listener, a tap changes neither the
     * selection nor the display.
     */
    open fun selectPaymentMethod(position: Int) {
        if (changePaymentMethodListener != null) {
            selectedItemPosition = position
            notifyDataSetChanged()
            changePaymentMethodListener.onPaymentMethodSelected(paymentMethods[position])
        }
    }


    /**
     * This is an inner class, so its init block can call the adapter's configureViewHolder.
     */
    inner class PaymentMethodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var ivCardIcon: ImageView = itemView.findViewById(R.id.ivCardIcon)
            private set
        var tvCardDescription: TextView = itemView.findViewById(R.id.tvCardDescription)
            private set
        var ivDefaultBusiness: ImageView = itemView.findViewById(R.id.ivDefaultBusiness)
            private set
        var ivDefaultPersonal: ImageView = itemView.findViewById(R.id.ivDefaultPersonal)
            private set
        var ivArrowRight: ImageView = itemView.findViewById(R.id.ivArrowRight)
            private set
        var rbSelected: RadioButton = itemView.findViewById(R.id.rbSelection)
            private set
        var root: View = itemView.findViewById(R.id.root)
            private set

        /**
         * This runs once, while the holder is built in onCreateViewHolder. Any state a subclass
         * sets later in onBindViewHolder overrides it for each row.
         */
        init {
            configureViewHolder(this)
        }
    }
}
