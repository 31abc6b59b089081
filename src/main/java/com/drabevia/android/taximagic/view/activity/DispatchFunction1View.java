/*
 * Function1 that routes its argument by kind. Kind 0 passes a CoamViewState to the static
 * CoamActivity.renderViewState with the activity target. Any other kind passes a View to
 * HomeFragment.openPickupTime with the fragment target. Both return whatever the static method
 * returns, and a mismatched target or argument type throws ClassCastException.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

import com.drabevia.android.taximagic.view.fragments.main.HomeFragment;
import com.drabevia.android.taximagic.view.state.CoamViewState;

import kotlin.jvm.functions.Function1;

public final class DispatchFunction1View implements Function1 {
    // Selects which of the shared bodies runs
    public final int kind;
    public final Object target;

    public DispatchFunction1View(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return CoamActivity.renderViewState((CoamActivity) this.target, (CoamViewState) obj);
            default:
                return HomeFragment.openPickupTime((HomeFragment) this.target, (View) obj);
        }
    }
}
