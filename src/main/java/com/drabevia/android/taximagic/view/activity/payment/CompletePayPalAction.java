/*
 * Finishes a PayPal payment switch when invoked. It shows the activity's progress dialog, then
 * asks the view model to switch the ride's payment method, using the payment and ride id carried
 * in the view state.
 */
package com.drabevia.android.taximagic.view.activity.payment;

import com.drabevia.android.taximagic.view.state.SingleChoicePaymentViewState;
import com.drabevia.android.taximagic.view.viewmodel.SingleChoicePaymentViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CompletePayPalAction implements Function0<Unit> {
    public final SingleChoicePaymentMethodActivity activity;
    public final SingleChoicePaymentViewState payPalData;

    public CompletePayPalAction(SingleChoicePaymentMethodActivity activity, SingleChoicePaymentViewState payPalData) {
        this.activity = activity;
        this.payPalData = payPalData;
    }

    @Override
    public final Unit invoke() {
        SingleChoicePaymentMethodActivity activity = this.activity;

        activity.showProgressDialog(null);
        SingleChoicePaymentViewModel viewModel = activity.getViewModel();
        // The state passed in must be the CompletePayPalData subtype, or this cast throws before
        // the switch is requested.
        SingleChoicePaymentViewState.CompletePayPalData data = (SingleChoicePaymentViewState.CompletePayPalData) payPalData;
        viewModel.switchPaymentMethod(data.getPayment(), data.getRideId(), true, activity.isEhailRide());
        return Unit.INSTANCE;
    }
}
