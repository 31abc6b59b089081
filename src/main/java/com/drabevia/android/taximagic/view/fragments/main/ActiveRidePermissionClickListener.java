/*
 * Click listener that asks, through PermissionRequester, for the permission set it was given,
 * using the fragment's host activity.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import android.view.View;

import permissions.PermissionRequester;

public final class ActiveRidePermissionClickListener implements View.OnClickListener {
    public final ActiveRideFragment fragment;
    public final String[] permissions;

    public ActiveRidePermissionClickListener(ActiveRideFragment fragment, String[] permissions) {
        this.fragment = fragment;
        // The array reference is stored as given; later changes made by the caller to that array
        // change what a click requests.
        this.permissions = permissions;
    }

    @Override
    public final void onClick(View view) {
        ActiveRideFragment.Companion companion = ActiveRideFragment.Companion;
        // The fixed value 58 is passed with each request.
        PermissionRequester.request(this.fragment.requireActivity(), this.permissions, 58);
    }
}
