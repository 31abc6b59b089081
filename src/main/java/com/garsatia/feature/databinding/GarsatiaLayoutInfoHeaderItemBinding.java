/*
 * Binds a header row layout whose constraint layout root holds an image view and a text view, so
 * callers reach both children through typed fields instead of repeated lookups. Either inflate
 * overload ends in bind, and bind can also take a view that was inflated elsewhere. bind looks up
 * each required child by ID in a fixed order and throws as soon as one is absent.
 */
package com.garsatia.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.garsatia.threeds2service.R;

public final class GarsatiaLayoutInfoHeaderItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ShapeableImageView expansionIcon;
    public final MaterialTextView header;

    public GarsatiaLayoutInfoHeaderItemBinding(ConstraintLayout constraintLayout, ShapeableImageView shapeableImageView, MaterialTextView materialTextView) {
        this.root = constraintLayout;
        this.expansionIcon = shapeableImageView;
        this.header = materialTextView;
    }

    /**
     * The id variable is reassigned just before each lookup, so when a lookup fails it still holds
     * the ID of the missing child, and the exception message names that child.
     */
    public static GarsatiaLayoutInfoHeaderItemBinding bind(View view) {
        int id = R.id.expansionIcon;
        ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
        if (shapeableImageView != null) {
            id = R.id.header;
            MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (materialTextView != null) {
                return new GarsatiaLayoutInfoHeaderItemBinding((ConstraintLayout) view, shapeableImageView, materialTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static GarsatiaLayoutInfoHeaderItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static GarsatiaLayoutInfoHeaderItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToParent forced to false so that the returned view is the layout
        // root rather than the parent; attaching is then done by hand, which requires a non-null
        // viewGroup whenever attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.garsatia_layout_info_header_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
