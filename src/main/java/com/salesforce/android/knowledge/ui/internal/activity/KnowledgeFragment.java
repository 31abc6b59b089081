/*
 * Hosts one navigator screen in a fragment: on view creation it asks the activity's UI client for
 * the navigator's current ViewState and forwards lifecycle and menu calls to that state's binder.
 * The screen's state lives in the ViewState's bundle, not the fragment's own; it is written when
 * the view is destroyed and handed back on creation and restore.
 */
package com.salesforce.android.knowledge.ui.internal.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.salesforce.android.knowledge.ui.internal.client.KnowledgeUIClientImpl;
import com.salesforce.android.knowledge.ui.internal.navigation.ViewState;

/**
 * Shows the navigator's top screen: its view binder makes the view and is handed the lifecycle; the screen's
 * state goes to the bundle its navigation entry keeps.
 */
public class KnowledgeFragment extends Fragment {
    private ViewState mViewState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment gets no onCreateOptionsMenu calls, and binders could add no
        // menu items.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The cast requires the fragment to sit in a KnowledgeActivity; anywhere else it throws
        // ClassCastException.
        KnowledgeUIClientImpl uiClient = ((KnowledgeActivity) requireActivity()).getUIClient();
        mViewState = uiClient == null ? null : uiClient.getNavigator().getViewState(requireContext());
        // No client or no screen gives no view; mViewState stays null, so every other callback
        // skips the binder.
        if (mViewState == null) {
            return null;
        }
        View view = mViewState.getBinder().onCreateView(inflater, container, mViewState.getSavedInstanceState());
        // getBackgroundColor returns a colour resource id, which is resolved to a colour value
        // here before it is set.
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), mViewState.getBinder().getBackgroundColor()));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mViewState != null) {
            mViewState.getBinder().onViewCreated(view);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restores from the navigation entry's bundle, not the framework's, which this fragment
        // never writes to.
        if (mViewState != null) {
            mViewState.getBinder().onViewStateRestored(mViewState.getSavedInstanceState());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mViewState != null) {
            // Cleared first so keys from an earlier visit don't mix with this save. The binder
            // saves before its view is torn down, and the field is nulled so later menu calls do
            // nothing.
            mViewState.getSavedInstanceState().clear();
            mViewState.getBinder().onSaveInstanceState(mViewState.getSavedInstanceState());
            mViewState.getBinder().onDestroyView();
            mViewState = null;
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        if (mViewState != null) {
            mViewState.getBinder().onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // && binds before ||, so super runs only when there is no binder or the binder didn't
        // handle the item.
        return mViewState != null && mViewState.getBinder().onOptionsItemSelected(item)
                || super.onOptionsItemSelected(item);
    }

    /** Makes the fragments the FragmentLoader puts in. */
    public static class Factory {
        public KnowledgeFragment create() {
            return new KnowledgeFragment();
        }
    }
}
