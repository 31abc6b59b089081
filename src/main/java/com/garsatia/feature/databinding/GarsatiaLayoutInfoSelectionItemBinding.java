/*
 * Binds a selection row layout whose constraint layout root holds a single checkbox, exposed as a
 * typed field. Callers inflate the layout through either overload, which hands the new view to
 * bind, or call bind directly on an existing row view. A missing checkbox makes bind throw with
 * the child's resource name.
 */
package com.garsatia.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.garsatia.threeds2service.R;

public final class GarsatiaLayoutInfoSelectionItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialCheckBox selectionCheckbox;

    public GarsatiaLayoutInfoSelectionItemBinding(ConstraintLayout constraintLayout, MaterialCheckBox materialCheckBox) {
        this.root = constraintLayout;
        this.selectionCheckbox = materialCheckBox;
    }

    /**
     * Only one child is required, so the resource name in the exception can only be that of
     * selectionCheckbox.
     */
    public static GarsatiaLayoutInfoSelectionItemBinding bind(View view) {
        int id = R.id.selectionCheckbox;
        MaterialCheckBox materialCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(view, id);
        if (materialCheckBox != null) {
            return new GarsatiaLayoutInfoSelectionItemBinding((ConstraintLayout) view, materialCheckBox);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static GarsatiaLayoutInfoSelectionItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static GarsatiaLayoutInfoSelectionItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never lets the inflater attach the view itself, so the view returned here is
        // always the row root that bind expects.
        View inflate = layoutInflater.inflate(R.layout.garsatia_layout_info_selection_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
