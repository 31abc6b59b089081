/*
 * Sends one EasyTracker event each time the user picks an e-mail suggestion in the login field:
 * category ui_action, action autocomplete_item_selection, label registration_email_autocomplete,
 * value 1. The picked position and id are not used.
 */
package com.drabevia.android.taximagic.view.fragments;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

class LoginFragment$1
    implements android.widget.AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        EasyTracker easytracker = EasyTracker.getInstance((Context) loginFragment.activity);
        easytracker.send(MapBuilder.createEvent("ui_action", "autocomplete_item_selection", "registration_email_autocomplete", Long.valueOf(1L)).build());
    }

    final LoginFragment loginFragment;

    LoginFragment$1(LoginFragment fragment)
    {
        loginFragment = fragment;
    }
}
