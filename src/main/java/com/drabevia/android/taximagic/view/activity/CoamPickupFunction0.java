/*
 * Function0 with two bodies chosen by kind. Kind 0 tells the booking manager that pickup search
 * opened, then starts AddressSearchActivity in PICKUP mode. Any other kind returns a one-element
 * list holding the target as an ItemSource.Item.
 */
package com.drabevia.android.taximagic.view.activity;

import items.ItemSource;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class CoamPickupFunction0 implements Function0 {
    // Selects which of the shared bodies runs
    public final int kind;
    public final Object target;

    public CoamPickupFunction0(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                {
                    CoamActivity activity = (CoamActivity) target;
                    activity.getBookingManager().onPickupSearchOpened();
                    AddressSearchActivity.SearchMode searchMode = AddressSearchActivity.SearchMode.PICKUP;
                    activity.startActivity(AddressSearchActivity.Companion.createIntent(activity, searchMode));
                    return Unit.INSTANCE;
                }
            default:
                // A target that is not an ItemSource.Item throws ClassCastException here.
                return CollectionsKt.listOf((ItemSource.Item) target);
        }
    }
}
