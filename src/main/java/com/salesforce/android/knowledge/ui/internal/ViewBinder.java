package com.salesforce.android.knowledge.ui.internal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * A Knowledge screen's view side, hosted by the KnowledgeFragment: it makes the screen's view and is handed
 * the fragment's lifecycle, state bundle and menu.
 */
public abstract class ViewBinder {
    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Called once the view is made and attached to the fragment. */
    public void onViewCreated(View view) {
    }

    public abstract void onDestroyView();

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onViewStateRestored(Bundle savedInstanceState) {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    /** The colour resource the screen's view is laid on. */
    public int getBackgroundColor() {
        return android.R.color.transparent;
    }
}
