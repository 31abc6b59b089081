/*
 * Handles choosing SMS verification in SelectVerificationMethodFragment: it tells the fragment's
 * view model that a new code is requested, with flag true, launches the SMS request coroutine in
 * the view model's scope, then closes the dialog.
 */
package com.drabevia.android.taximagic.view.fragments;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.drabevia.android.taximagic.view.viewmodel.EmailAndPhoneOtpVerificationViewModel;
import com.drabevia.android.taximagic.view.viewmodel.SmsVerificationRequestContinuation;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DialogPauseRideClickListener implements View.OnClickListener {
    public final SelectVerificationMethodFragment dialog;

    public DialogPauseRideClickListener(final SelectVerificationMethodFragment dialog) {
        super();

        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        final SelectVerificationMethodFragment dialog = this.dialog;
        final EmailAndPhoneOtpVerificationViewModel viewModel = dialog.getViewModel();

        viewModel.requestNewCode(true);
        // The coroutine runs in the view model's scope rather than the fragment's, so dismissing
        // the dialog on the next line does not cancel the request.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SmsVerificationRequestContinuation(viewModel));

        dialog.dismiss();
    }
}
