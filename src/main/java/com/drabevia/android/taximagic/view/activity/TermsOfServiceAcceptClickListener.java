/*
 * Accepts the terms of service from a click. A progress dialog is shown, and then an
 * AcceptTermsLambda for the screen's TOSViewModel is launched as a coroutine in that view model's
 * scope. The click handler returns at once while the coroutine runs, and because the scope belongs
 * to the view model, the work is cancelled when the view model is cleared, not when the activity
 * goes away.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.drabevia.android.taximagic.view.viewmodel.AcceptTermsLambda;
import com.drabevia.android.taximagic.view.viewmodel.TOSViewModel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class TermsOfServiceAcceptClickListener implements View.OnClickListener {
    public final TermsOfServiceActivity activity;

    public TermsOfServiceAcceptClickListener(TermsOfServiceActivity termsOfServiceActivity) {
        this.activity = termsOfServiceActivity;
    }

    @Override
    public final void onClick(View view) {
        TermsOfServiceActivity termsOfServiceActivity = this.activity;
        termsOfServiceActivity.showProgressDialog(null);
        TOSViewModel viewModel = termsOfServiceActivity.getViewModel();
        // launches the accept request in the view model's scope with the default context and start
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new AcceptTermsLambda(viewModel));
    }
}
