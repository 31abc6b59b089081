package com.salesforce.android.knowledge.ui.internal.toolbar;

import com.salesforce.android.knowledge.ui.internal.presenter.Presenter;

/**
 * Presenter of a screen with a toolbar: told when the toolbar's back and search buttons are pressed.
 */
public interface ToolbarPresenter<V> extends Presenter<V> {
    void onBackPressed();

    void onSearchPressed();
}
