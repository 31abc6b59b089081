/*
 * Click listener that opens or closes the pair-and-pay screen's side drawer. It gets the drawer
 * layout and its list view from the view binding passed in at construction.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import android.view.View;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.drabevia.android.taximagic.databinding.FragmentPairAndPayInARideBinding;

public final class PairAndPayDrawerClickListener implements View.OnClickListener {
    public final FragmentPairAndPayInARideBinding binding;

    public PairAndPayDrawerClickListener(FragmentPairAndPayInARideBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        FragmentPairAndPayInARideBinding rideBinding = this.binding;
        DrawerLayout drawerLayout = rideBinding.drawer;
        // The list view is the drawer child tested and moved in both branches; if it were not a
        // drawer of this layout, DrawerLayout would reject the call.
        ListView listView = rideBinding.drawerList;
        drawerLayout.getClass();
        // Toggle the drawer: close it when open, otherwise open it
        if (drawerLayout.isDrawerOpen(listView)) {
            // closeDrawer is asked to animate, and the one-argument openDrawer overload also
            // animates by default in DrawerLayout.
            this.binding.drawer.closeDrawer(this.binding.drawerList, true);
        } else {
            this.binding.drawer.openDrawer(this.binding.drawerList);
        }
    }
}
