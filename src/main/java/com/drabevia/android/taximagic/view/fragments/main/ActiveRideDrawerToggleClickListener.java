/*
 * Toggles the navigation drawer on the active ride screen: a click closes the drawer list when it
 * is open, otherwise opens it.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import android.view.View;

import com.drabevia.android.taximagic.databinding.ActivityActiveRideBinding;

public final class ActiveRideDrawerToggleClickListener implements View.OnClickListener {
    public final ActivityActiveRideBinding binding;

    public ActiveRideDrawerToggleClickListener(final ActivityActiveRideBinding binding) {
        super();

        this.binding = binding;
    }

    @Override
    public final void onClick(final View view) {

        final ActivityActiveRideBinding binding = this.binding;

        if (binding.drawer.isDrawerOpen(binding.drawerList)) {
            // Closing is animated by the true flag; the one-argument openDrawer below also
            // animates by default.
            binding.drawer.closeDrawer(binding.drawerList, true);
        } else {
            binding.drawer.openDrawer(binding.drawerList);
        }
    }
}
