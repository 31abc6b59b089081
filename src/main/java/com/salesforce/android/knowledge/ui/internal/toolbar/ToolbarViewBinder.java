/*
 * Gives a screen binder its own toolbar. On onViewCreated it sets a back icon that reports to the
 * presenter, rebuilds the menu from the screen's onCreateOptionsMenu, and routes menu clicks to
 * onOptionsItemSelected. setWillReturnToHome may be called before or after the view exists: the
 * flag is stored, and it is applied to the toolbar's navigation description whenever a toolbar is
 * available.
 */
package com.salesforce.android.knowledge.ui.internal.toolbar;

import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.salesforce.android.knowledge.ui.R;
import com.salesforce.android.knowledge.ui.internal.ViewBinder;

/**
 * A screen with its own toolbar: its navigation button goes back, its menu is the screen's.
 */
public abstract class ToolbarViewBinder extends ViewBinder implements ToolbarView {
    private final ToolbarPresenter<?> mToolbarPresenter;
    /**
     * Chooses the navigation button's description, "Home" when true and "Back" otherwise; it
     * defaults to false.
     */
    private boolean mWillReturnToHome;

    protected ToolbarViewBinder(ToolbarPresenter<?> presenter) {
        mToolbarPresenter = presenter;
    }

    /**
     * Must return a non-null toolbar by the time onViewCreated runs; at other times it may return
     * null.
     */
    public abstract Toolbar getToolbar();

    @Override
    public void onViewCreated(View view) {
        Toolbar toolbar = getToolbar();
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mToolbarPresenter.onBackPressed();
            }
        });
        // Clearing first keeps a re-created view from stacking a second copy of the menu items.
        toolbar.getMenu().clear();
        onCreateOptionsMenu(toolbar.getMenu(), new MenuInflater(view.getContext()));
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onOptionsItemSelected(item);
            }
        });
        // Applies a flag that setWillReturnToHome may have stored before this toolbar existed.
        updateNavigationDescription();
    }

    @Override
    public void setWillReturnToHome(boolean willReturnToHome) {
        mWillReturnToHome = willReturnToHome;
        updateNavigationDescription();
    }

    private void updateNavigationDescription() {
        Toolbar toolbar = getToolbar();
        // Without a toolbar, the flag is only stored here and is applied later by onViewCreated.
        if (toolbar != null) {
            toolbar.setNavigationContentDescription(mWillReturnToHome ? "Home" : "Back");
        }
    }
}
