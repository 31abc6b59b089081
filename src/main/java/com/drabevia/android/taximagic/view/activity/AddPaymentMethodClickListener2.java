package com.drabevia.android.taximagic.view.activity;

import android.view.View;

import com.drabevia.android.taximagic.view.viewmodel.AddPaymentViewModel;

public final /* synthetic */ class AddPaymentMethodClickListener2 implements View.OnClickListener {
    public final /* synthetic */ AddPaymentMethodActivity f$0;

    public /* synthetic */ AddPaymentMethodClickListener2(AddPaymentMethodActivity addPaymentMethodActivity) {
        this.f$0 = addPaymentMethodActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AddPaymentMethodActivity activity = this.f$0;
        // Progress is shown before the PayPal token fetch starts. The fetch runs in the view
        // model's scope, so it lives as long as that view model, not this view.
        activity.showProgressDialog(null);
        AddPaymentViewModel viewModel = activity.getViewModel();
        viewModel.startPayPal();
    }
}
