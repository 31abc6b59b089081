/*
 * Gives BasePaymentMethodsActivity an EditPaymentsListFragment with no preselected method (-1),
 * cash hidden, and credit and corporate methods allowed, where an empty selection is not
 * permitted. It also turns on tips and promo.
 */
package com.drabevia.android.taximagic.view.activity.payment

import androidx.fragment.app.Fragment
import com.drabevia.android.taximagic.view.fragments.payment.EditPaymentsListFragment
import com.drabevia.android.taximagic.view.fragments.payment.PaymentsListFragment

class MenuPaymentsMethodActivity : BasePaymentMethodsActivity() {
    override fun getContentFragment(): Fragment {
        return EditPaymentsListFragment().apply {
            arguments = PaymentsListFragment.createArguments(
                selectedPaymentMethod = -1,
                cashAvailable = false,
                creditAvailable = true,
                corporateAvailable = true,
                allowSelectNothing = false
            )
        }
    }

    override fun isTipsAndPromoEnabled(): Boolean {
        return true
    }
}
