/*
 * Dialog button callback on the home screen that launches a RebookRideLambda coroutine in the
 * HomeViewModel's scope and returns at once.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import androidx.lifecycle.ViewModelKt;

import com.drabevia.android.taximagic.view.viewmodel.HomeViewModel;
import com.drabevia.android.taximagic.view.viewmodel.RebookRideLambda;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import dialog.DialogClickListener;

public final class HomeRefreshCallback implements DialogClickListener {
    public final HomeFragment fragment;

    public HomeRefreshCallback(final HomeFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        HomeFragment.Companion companion = HomeFragment.Companion;

        final HomeViewModel viewModel = this.fragment.getHomeViewModel();

        // viewModelScope keeps the rebook job running after the dialog or fragment view goes away,
        // until the view model itself is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RebookRideLambda(viewModel, null));
    }
}
