/*
 * Click handler on the sign-in screen that starts a ShowSignUpEmitter coroutine in the
 * AuthorizeViewModel's scope, leaving whatever follows to the view model.
 */
package com.drabevia.android.taximagic.view.fragments.authorization;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.drabevia.android.taximagic.view.viewmodel.AuthorizeViewModel;
import com.drabevia.android.taximagic.view.viewmodel.ShowSignUpEmitter;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LoginViewModelClickListener implements View.OnClickListener {
    public final SignInFragment fragment;

    public LoginViewModelClickListener(final SignInFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {

        final AuthorizeViewModel viewModel = this.fragment.getAuthorizeViewModel();

        // Launching in viewModelScope ties the job to the view model, so it survives view
        // recreation but is cancelled when the view model is cleared; default start schedules it
        // at once.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowSignUpEmitter(viewModel));
    }
}
