package listeners

import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod

/**
 * Told by the payment method lists when a method is picked, and when editing one is asked for.
 */
interface PaymentMethodChangeListener {
    fun onPaymentMethodSelected(paymentMethod: CSPaymentMethod)

    /** Lists that allow no editing never ask. */
    fun onEditRequested(paymentMethod: CSPaymentMethod) {}
}
