/*
 * Builds the icon, label and accessibility text that a payment row shows for a network payment
 * method. The companion's create switches on the method's type string. Credit cards get a brand
 * icon and either a brand-plus-last-four label or a masked number. Cash, PayPal, corporate and
 * Apple Pay get fixed icons, with a string resource or a field of the method as the label.
 */
package app.booking.ui

import android.content.Context
import androidx.annotation.DrawableRes

import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod

class PaymentOption {

    /**
     * Stays null when create meets a type string it does not match.
     */
    @DrawableRes
    var iconRes: Int? = null

    var label: String? = null

    var contentDescription: String? = null

    companion object {

        fun create(context: Context, paymentMethod: CSPaymentMethod, showBrands: Boolean): PaymentOption {
            val paymentOption = PaymentOption()
            when (paymentMethod.type) {
                "credit_card" -> {

                    // With showBrands, the label is the brand's label, a space, then lastFour.
                    // Without it, lastFour is fed into the masked_card_number format instead.
                    paymentOption.label = if (showBrands) {

                        "${paymentMethod.brandType.label} ${paymentMethod.lastFour}"
                    } else {

                        context.getString(R.string.masked_card_number, paymentMethod.lastFour)
                    }

                    // This is an expression over the brand enum with no else branch, so adding a
                    // CreditCardBrand constant breaks compilation until a branch is added here.
                    paymentOption.iconRes = when (paymentMethod.brandType) {

                        CSPaymentMethod.CreditCardBrand.VISA -> R.drawable.ic_card_visa
                        CSPaymentMethod.CreditCardBrand.AMERICAN_EXPRESS -> R.drawable.ic_card_amex
                        CSPaymentMethod.CreditCardBrand.MASTERCARD -> R.drawable.ic_card_mastercard
                        CSPaymentMethod.CreditCardBrand.DISCOVER -> R.drawable.ic_card_discover
                        CSPaymentMethod.CreditCardBrand.JCB -> R.drawable.ic_card_jcb
                        CSPaymentMethod.CreditCardBrand.DINERS -> R.drawable.ic_card_diners
                        CSPaymentMethod.CreditCardBrand.UNKNOWN -> R.drawable.checkout_default_card
                        CSPaymentMethod.CreditCardBrand.PAYPAL -> R.drawable.ic_paypal
                    }
                }

                "cash" -> {
                    paymentOption.iconRes = R.drawable.ic_cash
                    paymentOption.label = context.getString(R.string.cash_payment_method)
                }

                "paypal" -> {

                    paymentOption.label = context.getString(R.string.paypal)
                    paymentOption.iconRes = R.drawable.ic_paypal
                }

                "corporate" -> {
                    paymentOption.iconRes = R.drawable.ic_corporate
                    // Corporate and Apple Pay labels come from different fields of the method,
                    // label and description, so they may be null when the server leaves those
                    // fields out.
                    paymentOption.label = paymentMethod.label
                }

                "apple_pay" -> {

                    paymentOption.iconRes = R.drawable.ic_apple_pay
                    paymentOption.label = paymentMethod.description
                }
                else -> {
                }
            }
            // Runs for every type, including unmatched ones, whose label is still null when it is
            // passed into the format string.
            paymentOption.contentDescription =
                context.getString(R.string.cont_desc_select_payment_method, paymentOption.label)
            return paymentOption
        }
    }
}
