/*
 * Binds an info row layout whose constraint layout root holds one text view, exposing it as a
 * typed field. The inflate overloads delegate to bind, and bind fails with the missing child's
 * resource name if the header view is absent.
 */
package com.garsatia.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.garsatia.threeds2service.R;

public final class GarsatiaLayoutInfoItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialTextView header;

    public GarsatiaLayoutInfoItemBinding(ConstraintLayout constraintLayout, MaterialTextView materialTextView) {
        this.root = constraintLayout;
        this.header = materialTextView;
    }

    /**
     * The root is cast to ConstraintLayout without a check, so a view whose root has a different
     * type fails with a ClassCastException rather than the missing-view message.
     */
    public static GarsatiaLayoutInfoItemBinding bind(View view) {
        int id = R.id.header;
        MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(view, id);
        if (materialTextView != null) {
            return new GarsatiaLayoutInfoItemBinding((ConstraintLayout) view, materialTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static GarsatiaLayoutInfoItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static GarsatiaLayoutInfoItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false here keeps the inflated root as the return value; the optional manual
        // addView then attaches it, so a null viewGroup is only allowed when attachToParent is
        // false.
        View inflate = layoutInflater.inflate(R.layout.garsatia_layout_info_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
