/*
 * Binds the add-driver-message layout to typed references for six child views found by ID and for
 * its root ConstraintLayout. inflate creates the view and passes it to bind. bind builds the
 * binding only when every lookup succeeds; otherwise it throws a NullPointerException that names
 * the first missing ID. The root fills two fields: rootView and parentGroup.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAddDriverMessageBinding implements ViewBinding {
    public final TextView characterCountTextView;
    /**
     * Kept as a plain View, so any view type under this ID is accepted without a cast.
     */
    public final View dividerGray;
    public final EditText messageDriverEditText;
    /**
     * Not looked up by ID: bind fills it with the root view itself, so it is the same object that
     * getRoot returns.
     */
    public final ConstraintLayout parentGroup;
    public final ProgressBar progressBar;
    private final ConstraintLayout rootView;
    public final Button submitButton;
    public final TextView tvAddDriverMessageInstructions;

    public static ActivityAddDriverMessageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When z is true, viewGroup must be non-null, because the view is added to it before bind
     * runs. A bind failure then leaves the view attached.
     */
    public static ActivityAddDriverMessageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.activity_add_driver_message, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ActivityAddDriverMessageBinding(ConstraintLayout rootView, TextView characterCountTextView, View dividerGray, EditText messageDriverEditText, ConstraintLayout parentGroup, ProgressBar progressBar, Button submitButton, TextView tvAddDriverMessageInstructions) {
        this.rootView = rootView;
        this.characterCountTextView = characterCountTextView;
        this.dividerGray = dividerGray;
        this.messageDriverEditText = messageDriverEditText;
        this.parentGroup = parentGroup;
        this.progressBar = progressBar;
        this.submitButton = submitButton;
        this.tvAddDriverMessageInstructions = tvAddDriverMessageInstructions;
    }

    public static ActivityAddDriverMessageBinding bind(View view) {
        int i = R.id.characterCountTextView;
        TextView characterCountTextView = (TextView) ViewBindings.findChildViewById(view, R.id.characterCountTextView);
        if (characterCountTextView != null) {
            i = R.id.dividerGray;
            View dividerGray = ViewBindings.findChildViewById(view, R.id.dividerGray);
            if (dividerGray != null) {
                i = R.id.messageDriverEditText;
                EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.messageDriverEditText);
                if (editText != null) {
                    // The root is cast only after three lookups succeed, and i is not updated
                    // because the root needs no lookup. A root that is not a ConstraintLayout
                    // throws ClassCastException here, and the same object later fills both
                    // rootView and parentGroup.
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    i = R.id.progressBar;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
                    if (progressBar != null) {
                        i = R.id.submitButton;
                        Button button = (Button) ViewBindings.findChildViewById(view, R.id.submitButton);
                        if (button != null) {
                            i = R.id.tvAddDriverMessageInstructions;
                            TextView tvAddDriverMessageInstructions = (TextView) ViewBindings.findChildViewById(view, R.id.tvAddDriverMessageInstructions);
                            if (tvAddDriverMessageInstructions != null) {
                                return new ActivityAddDriverMessageBinding(constraintLayout, characterCountTextView, dividerGray, editText, constraintLayout, progressBar, button, tvAddDriverMessageInstructions);
                            }
                        }
                    }
                }
            }
        }
        // i names the first ID whose lookup returned null; for example, if only submitButton is
        // absent, the message ends with :id/submitButton.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
