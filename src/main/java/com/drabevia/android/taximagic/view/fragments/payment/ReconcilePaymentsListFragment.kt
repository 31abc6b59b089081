/*
 * Lists the non-corporate payment methods for reconciling a payment and acts as its own selection
 * listener. A choice is stored in the inherited selectedPaymentId and forwarded to a view model
 * scoped to the activity, so that selection is shared with the activity and any fragments using
 * the same model. The view observes that model's state for as long as it exists.
 */
package com.drabevia.android.taximagic.view.fragments.payment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.view.adapters.payment.PaymentMethodAdapter
import com.drabevia.android.taximagic.view.adapters.payment.ResultPaymentMethodAdapter
import com.drabevia.android.taximagic.view.state.ReconcileViewState
import com.drabevia.android.taximagic.view.viewmodel.ReconcileViewModel
import listeners.PaymentMethodChangeListener

class ReconcilePaymentsListFragment : PaymentsListFragment(), PaymentMethodChangeListener {
    val viewModel: ReconcileViewModel by activityViewModels()

    /**
     * Passing this routes the adapter's selections to onPaymentMethodSelected below.
     */
    override fun createAdapter(): PaymentMethodAdapter =
        ResultPaymentMethodAdapter(requireContext(), this)

    override fun buildPaymentMethodList() =
        super.buildPaymentMethodList().filterNot { it.isCorporate() }

    override fun onPaymentMethodSelected(paymentMethod: CSPaymentMethod) {
        selectedPaymentId = paymentMethod.id
        viewModel.selectPaymentMethod(requireContext(), paymentMethod)
    }

    /**
     * The adapter cast is valid because createAdapter always builds a
     * ResultPaymentMethodAdapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (adapter as ResultPaymentMethodAdapter).markFailed()

        // Because viewLifecycleOwner is used, the observer is removed when the view is destroyed
        // and added again when a new view is created.
        viewModel.state.observe(viewLifecycleOwner, ::handleState)
    }

    private fun handleState(state: ReconcileViewState) {
    }

    companion object {
        private const val TAG = "ReconcilePaymentsListFragment"
    }
}
