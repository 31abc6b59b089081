/*
 * Toggles the Coam screen's drawer from a click. The open check and the open and close calls all
 * go through the same binding's drawerLayout and drawerList.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.drabevia.android.taximagic.databinding.ActivityCoamBinding;

public final class CoamDrawerToggleListener implements View.OnClickListener {
    public final ActivityCoamBinding binding;
    public final CoamActivity activity;

    public CoamDrawerToggleListener(CoamActivity coamActivity, ActivityCoamBinding activityCoamBinding) {
        this.binding = activityCoamBinding;
        this.activity = coamActivity;
    }

    @Override
    public final void onClick(View view) {
        ActivityCoamBinding binding = this.binding;
        // closes the drawer when it is open, otherwise tracks the event and opens it
        if (binding.drawerLayout.isDrawerOpen(binding.drawerList)) {
            binding.drawerLayout.closeDrawer(binding.drawerList, true);
            // Returning here keeps the close path from recording a menu-open metric.
            return;
        }
        // The metric is recorded only on the open path, and before the drawer opens.
        this.activity.getMetricsRecorder().onHeaderMenuOpen();
        binding.drawerLayout.openDrawer(binding.drawerList);
    }
}
