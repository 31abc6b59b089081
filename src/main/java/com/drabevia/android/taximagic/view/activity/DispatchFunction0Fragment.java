/*
 * Function0 with three bodies chosen by kind. Kind 0 logs an address row click through the
 * CoamActivity's analytics. Kind 1 starts the dropoff search coroutine on a HomeFragment's
 * lifecycle scope. Any other kind returns a one-element list holding the ItemSource.Item target. A
 * target of the wrong type throws ClassCastException.
 */
package com.drabevia.android.taximagic.view.activity;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import androidx.lifecycle.LifecycleOwnerKt;
import com.drabevia.android.taximagic.view.fragments.main.DropoffSearchContinuation;
import com.drabevia.android.taximagic.view.fragments.main.HomeFragment;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import items.ItemSource;

public final class DispatchFunction0Fragment implements Function0 {
    // Selects which of the shared bodies runs
    public final int kind;
    public final Object target;

    public DispatchFunction0Fragment(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                {
                    ((CoamActivity) target).getAnalytics().logAddressRowClicked();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    HomeFragment fragment = (HomeFragment) target;
                    // The coroutine is tied to the fragment's lifecycle scope, so it is cancelled
                    // when that lifecycle is destroyed; invoke returns Unit at once rather than
                    // waiting for the search.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new DropoffSearchContinuation(fragment, null));
                    return Unit.INSTANCE;
                }
            default:
                return CollectionsKt.listOf((ItemSource.Item) target);
        }
    }
}
