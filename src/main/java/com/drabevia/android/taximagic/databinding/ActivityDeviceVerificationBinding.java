/*
 * Binds the activity_device_verification layout, a ConstraintLayout root holding nine views.
 * btnResend, btnSignIn and btnSupport are declared as TextViews, etCode is a CurbOtpView, and
 * there is a Group named groupSignIn, a Toolbar and three more TextViews. The inflate overloads
 * inflate without attaching and pass the root to bind. bind looks up each id in field order and
 * constructs the immutable binding only if all nine are present; otherwise it throws, naming the
 * first missing id.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.view.controls.CurbOtpView;

public final class ActivityDeviceVerificationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnResend;

    @NonNull
    public final TextView btnSignIn;

    @NonNull
    public final TextView btnSupport;

    @NonNull
    public final CurbOtpView etCode;

    /**
     * A ConstraintLayout Group: setting its visibility applies to every view the layout assigns to
     * it, not to a container.
     */
    @NonNull
    public final Group groupSignIn;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvSignInLabel;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private; bind is the only caller, so all nine view arguments are non-null by the time they
     * are stored.
     */
    private ActivityDeviceVerificationBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView btnResend, @NonNull TextView btnSignIn, @NonNull TextView btnSupport,
            @NonNull CurbOtpView etCode, @NonNull Group groupSignIn, @NonNull Toolbar toolbar,
            @NonNull TextView tvSignInLabel, @NonNull TextView tvSubtitle,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnResend = btnResend;
        this.btnSignIn = btnSignIn;
        this.btnSupport = btnSupport;
        this.etCode = etCode;
        this.groupSignIn = groupSignIn;
        this.toolbar = toolbar;
        this.tvSignInLabel = tvSignInLabel;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. The root is added before bind runs, so
     * a bind failure can leave it attached.
     */
    @NonNull
    public static ActivityDeviceVerificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_device_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceVerificationBinding bind(@NonNull View rootView) {
        // Each lookup breaks out of the block to report the id of the first missing view.
        int id;
        // Example: if etCode and tvTitle are both missing, the block stops at etCode and tvTitle
        // is never checked. Fixing the layout can then surface a second error on the next run.
        missingId: {
            id = R.id.btnResend;
            TextView btnResend = ViewBindings.findChildViewById(rootView, id);
            if (btnResend == null) {
                break missingId;
            }

            id = R.id.btnSignIn;
            TextView btnSignIn = ViewBindings.findChildViewById(rootView, id);
            if (btnSignIn == null) {
                break missingId;
            }

            id = R.id.btnSupport;
            TextView btnSupport = ViewBindings.findChildViewById(rootView, id);
            if (btnSupport == null) {
                break missingId;
            }

            id = R.id.etCode;
            // A view with id etCode whose type is not CurbOtpView passes the null check but fails
            // the implicit cast with ClassCastException.
            CurbOtpView etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.groupSignIn;
            Group groupSignIn = ViewBindings.findChildViewById(rootView, id);
            if (groupSignIn == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvSignInLabel;
            TextView tvSignInLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvSignInLabel == null) {
                break missingId;
            }

            id = R.id.tvSubtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all nine lookups returned views; the root itself is cast, so it
            // must be a ConstraintLayout.
            return new ActivityDeviceVerificationBinding((ConstraintLayout) rootView, btnResend,
                    btnSignIn, btnSupport, etCode, groupSignIn, toolbar, tvSignInLabel, tvSubtitle,
                    tvTitle);
        }
        // getResourceName gives the full package:type/entry name of the id that broke out, for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
