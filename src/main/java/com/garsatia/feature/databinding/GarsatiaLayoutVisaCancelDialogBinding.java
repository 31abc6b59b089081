/*
 * Binds a dialog layout whose constraint layout root holds two text views and two buttons,
 * exposing all four as typed fields. Either inflate overload inflates the dialog layout and passes
 * the result to bind, which callers can also use on a view inflated elsewhere. bind resolves the
 * children one after another and constructs the binding only when every lookup succeeds, so a
 * returned binding always has four non-null child fields.
 */
package com.garsatia.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.garsatia.threeds2service.R;

public final class GarsatiaLayoutVisaCancelDialogBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialTextView header;
    public final MaterialTextView info;
    public final MaterialButton negativeBtn;
    public final MaterialButton positiveBtn;

    /**
     * The two text views and two buttons are taken positionally, so swapping arguments of the same
     * type would silently exchange header with info or negativeBtn with positiveBtn.
     */
    public GarsatiaLayoutVisaCancelDialogBinding(ConstraintLayout constraintLayout, MaterialTextView materialTextView, MaterialTextView materialTextView2, MaterialButton materialButton, MaterialButton materialButton2) {
        this.root = constraintLayout;
        this.header = materialTextView;
        this.info = materialTextView2;
        this.negativeBtn = materialButton;
        this.positiveBtn = materialButton2;
    }

    /**
     * Children are checked in the order header, info, negativeBtn, positiveBtn, and the nesting
     * stops at the first null. If info and positiveBtn are both missing, id still holds R.id.info
     * when the throw is reached, so only info is reported.
     */
    public static GarsatiaLayoutVisaCancelDialogBinding bind(View view) {
        int id = R.id.header;
        MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(view, id);
        if (materialTextView != null) {
            id = R.id.info;
            MaterialTextView materialTextView2 = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (materialTextView2 != null) {
                id = R.id.negativeBtn;
                MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                if (materialButton != null) {
                    id = R.id.positiveBtn;
                    MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, id);
                    if (materialButton2 != null) {
                        return new GarsatiaLayoutVisaCancelDialogBinding((ConstraintLayout) view, materialTextView, materialTextView2, materialButton, materialButton2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static GarsatiaLayoutVisaCancelDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static GarsatiaLayoutVisaCancelDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attach is kept false at inflation so bind receives the dialog root itself; when
        // attachToParent is true the root is then added to viewGroup, which must not be null.
        View inflate = layoutInflater.inflate(R.layout.garsatia_layout_visa_cancel_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
