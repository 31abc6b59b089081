/*
 * Binds the activity_custom_host layout, whose RelativeLayout root holds an EditText
 * (addressEditText) and a TextView (addressLabel). inflate inflates unattached and hands the root
 * to bind. bind looks up the two ids in order and builds the immutable binding only if both are
 * found; otherwise it throws, naming the missing id.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevia.android.taximagic.R;

public final class ActivityCustomHostBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText addressEditText;

    @NonNull
    public final TextView addressLabel;

    /**
     * Same object as rootView. bind casts the root instead of looking it up, so a root that is not
     * a RelativeLayout throws ClassCastException there.
     */
    @NonNull
    public final RelativeLayout parentGroup;

    private ActivityCustomHostBinding(@NonNull RelativeLayout rootView,
            @NonNull EditText addressEditText, @NonNull TextView addressLabel,
            @NonNull RelativeLayout parentGroup) {
        this.rootView = rootView;
        this.addressEditText = addressEditText;
        this.addressLabel = addressLabel;
        this.parentGroup = parentGroup;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCustomHostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. The view is added before bind runs, so
     * a bind error can leave it attached.
     */
    @NonNull
    public static ActivityCustomHostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_custom_host, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCustomHostBinding bind(@NonNull View rootView) {
        // Each lookup breaks out of the block to report the id of the first missing view.
        int id;
        missingId: {
            id = R.id.addressEditText;
            // A view with this id that is not an EditText fails the implicit cast with
            // ClassCastException.
            EditText addressEditText = ViewBindings.findChildViewById(rootView, id);
            if (addressEditText == null) {
                break missingId;
            }

            // The layout id is address_label while the field is named addressLabel.
            id = R.id.address_label;
            TextView addressLabel = ViewBindings.findChildViewById(rootView, id);
            if (addressLabel == null) {
                break missingId;
            }

            RelativeLayout parentGroup = (RelativeLayout) rootView;

            return new ActivityCustomHostBinding((RelativeLayout) rootView, addressEditText,
                    addressLabel, parentGroup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
