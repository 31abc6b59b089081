package com.salesforce.android.knowledge.ui.internal.navigation;

import android.os.Bundle;

import com.salesforce.android.knowledge.ui.internal.ViewBinder;

/**
 * The top screen's binder with the state bundle its navigation entry keeps.
 */
public class ViewState {
    private final ViewBinder mBinder;
    private final Bundle mSavedInstanceState;

    public ViewState(ViewBinder binder, Bundle savedInstanceState) {
        mBinder = binder;
        mSavedInstanceState = savedInstanceState;
    }

    public ViewBinder getBinder() {
        return mBinder;
    }

    public Bundle getSavedInstanceState() {
        return mSavedInstanceState;
    }
}
