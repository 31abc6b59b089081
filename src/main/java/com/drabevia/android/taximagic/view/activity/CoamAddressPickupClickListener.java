/*
 * Click listener for CoamActivity and HomeActivity, with kind choosing the branch. The
 * HomeActivity branch refreshes the advanced booking alert on its HomeViewModel, then starts a
 * coroutine that runs RideSummaryNavigator for that same view model.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.drabevia.android.taximagic.view.viewmodel.HomeViewModel;
import com.drabevia.android.taximagic.view.viewmodel.RideSummaryNavigator;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * kind 0: target is a CoamActivity, and the click opens address search in pickup mode. Any
 * other value: target is a HomeActivity.
 */
public final class CoamAddressPickupClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CoamAddressPickupClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // A target whose type doesn't match kind throws ClassCastException in its branch when the
        // view is clicked.
        Object target = this.target;
        switch (this.kind) {
            case 0:
                CoamActivity these = (CoamActivity) target;
                AddressSearchActivity.SearchMode searchMode = AddressSearchActivity.SearchMode.PICKUP;
                these.startActivity(AddressSearchActivity.Companion.newIntent(these, searchMode));
                return;
            default:
                HomeViewModel homeViewModel = ((HomeActivity) target).getViewModel();
                // The alert update is called before the coroutine is launched, so it is issued
                // before any navigation work begins.
                homeViewModel.updateAdvancedBookingAlert();
                // Launched in viewModelScope, so the work is cancelled when the view model is
                // cleared; EmptyCoroutineContext adds nothing to that scope's context, and DEFAULT
                // schedules the coroutine at once.
                BuildersKt.launch(ViewModelKt.getViewModelScope(homeViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new RideSummaryNavigator(homeViewModel).invoke(continuation));
                return;
        }
    }
}
