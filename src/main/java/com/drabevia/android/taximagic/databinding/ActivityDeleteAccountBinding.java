/*
 * Binds the activity_delete_account layout, whose ConstraintLayout root must contain a Button with
 * id btnDelete. That button is the only view exposed besides the root. Both inflate overloads
 * inflate without attaching and delegate to bind, which throws NullPointerException naming
 * btnDelete if it is absent.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevia.android.taximagic.R;

public final class ActivityDeleteAccountBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnDelete;

    private ActivityDeleteAccountBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnDelete) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
        // With attachToParent true the root is added as the parent's last child; a null parent
        // then throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
        // Each lookup breaks out of the block to report the id of the first missing view.
        int id;
        missingId: {
            id = R.id.btnDelete;
            Button btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            // The root is cast without any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException here even after btnDelete was found.
            return new ActivityDeleteAccountBinding((ConstraintLayout) rootView, btnDelete);
        }
        // Only the btnDelete lookup can break to here, so the message always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
