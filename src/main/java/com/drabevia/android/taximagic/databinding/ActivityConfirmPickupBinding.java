/*
 * Holds typed, non-null references to the views of the activity_confirm_pickup layout. These
 * include a MapView, a FloatingActionButton, a Toolbar, many TextViews and five
 * GradientHorizontalProgress views. Callers get an instance only from the static factories. Each
 * inflate overload inflates the layout unattached and passes the root to bind. bind looks up
 * thirty-one ids in field order and calls the private constructor only after every lookup
 * succeeds. A layout edit that removes an id therefore fails when the binding is built, not at
 * first use of the view.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mapbox.maps.MapView;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.view.controls.GradientHorizontalProgress;

public final class ActivityConfirmPickupBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; bind passes the same root object for the public rootContainer
     * field as well.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout addressContainer;

    @NonNull
    public final Barrier barrierPromoTop;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final ImageView btnFareInfo;

    /**
     * Declared as plain View, so any view type with this id passes bind and only base View methods
     * are reachable; the same holds for line.
     */
    @NonNull
    public final View center;

    @NonNull
    public final FloatingActionButton fabMyLocation;

    @NonNull
    public final ConstraintLayout fareContainer;

    @NonNull
    public final ImageView ivChangeTips;

    @NonNull
    public final ImageView ivPickupPin;

    @NonNull
    public final View line;

    @NonNull
    public final MapView mapView;

    /**
     * Filled by casting the root rather than by an id lookup, so it can never be the view that
     * bind reports as missing.
     */
    @NonNull
    public final ConstraintLayout rootContainer;

    /**
     * A ConstraintLayout Group is not drawn content. Setting its visibility applies to each view
     * the layout lists in it, so those views show or hide together.
     */
    @NonNull
    public final Group tipsGroup;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvCopay;

    @NonNull
    public final TextView tvFare;

    @NonNull
    public final GradientHorizontalProgress tvFareProgress;

    @NonNull
    public final TextView tvFareText;

    @NonNull
    public final GradientHorizontalProgress tvFareTextProgress;

    @NonNull
    public final TextView tvFareTilda;

    @NonNull
    public final TextView tvFullFare;

    @NonNull
    public final GradientHorizontalProgress tvFullFareProgress;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvPickup;

    @NonNull
    public final GradientHorizontalProgress tvPickupProgress;

    @NonNull
    public final TextView tvPromo;

    @NonNull
    public final GradientHorizontalProgress tvPromoProgress;

    @NonNull
    public final TextView tvRideInfo;

    @NonNull
    public final TextView tvTipsHint;

    @NonNull
    public final TextView tvTipsText;

    @NonNull
    public final TextView tvTipsValue;

    /**
     * Stores references only and checks nothing; it is private, so every argument has already
     * passed bind's null checks.
     */
    private ActivityConfirmPickupBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout addressContainer, @NonNull Barrier barrierPromoTop,
            @NonNull TextView btnConfirm, @NonNull ImageView btnFareInfo, @NonNull View center,
            @NonNull FloatingActionButton fabMyLocation, @NonNull ConstraintLayout fareContainer,
            @NonNull ImageView ivChangeTips, @NonNull ImageView ivPickupPin, @NonNull View line,
            @NonNull MapView mapView, @NonNull ConstraintLayout rootContainer,
            @NonNull Group tipsGroup, @NonNull Toolbar toolbar, @NonNull TextView tvCopay,
            @NonNull TextView tvFare, @NonNull GradientHorizontalProgress tvFareProgress,
            @NonNull TextView tvFareText, @NonNull GradientHorizontalProgress tvFareTextProgress,
            @NonNull TextView tvFareTilda, @NonNull TextView tvFullFare,
            @NonNull GradientHorizontalProgress tvFullFareProgress, @NonNull TextView tvHint,
            @NonNull TextView tvMessage, @NonNull TextView tvPickup,
            @NonNull GradientHorizontalProgress tvPickupProgress, @NonNull TextView tvPromo,
            @NonNull GradientHorizontalProgress tvPromoProgress, @NonNull TextView tvRideInfo,
            @NonNull TextView tvTipsHint, @NonNull TextView tvTipsText, @NonNull TextView tvTipsValue) {
        this.rootView = rootView;
        this.addressContainer = addressContainer;
        this.barrierPromoTop = barrierPromoTop;
        this.btnConfirm = btnConfirm;
        this.btnFareInfo = btnFareInfo;
        this.center = center;
        this.fabMyLocation = fabMyLocation;
        this.fareContainer = fareContainer;
        this.ivChangeTips = ivChangeTips;
        this.ivPickupPin = ivPickupPin;
        this.line = line;
        this.mapView = mapView;
        this.rootContainer = rootContainer;
        this.tipsGroup = tipsGroup;
        this.toolbar = toolbar;
        this.tvCopay = tvCopay;
        this.tvFare = tvFare;
        this.tvFareProgress = tvFareProgress;
        this.tvFareText = tvFareText;
        this.tvFareTextProgress = tvFareTextProgress;
        this.tvFareTilda = tvFareTilda;
        this.tvFullFare = tvFullFare;
        this.tvFullFareProgress = tvFullFareProgress;
        this.tvHint = tvHint;
        this.tvMessage = tvMessage;
        this.tvPickup = tvPickup;
        this.tvPickupProgress = tvPickupProgress;
        this.tvPromo = tvPromo;
        this.tvPromoProgress = tvPromoProgress;
        this.tvRideInfo = tvRideInfo;
        this.tvTipsHint = tvTipsHint;
        this.tvTipsText = tvTipsText;
        this.tvTipsValue = tvTipsValue;
    }

    /**
     * Narrows the interface's View return type to ConstraintLayout; this is the view to install,
     * for example with Activity.setContentView.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and no attach, so the root gets no parent LayoutParams during inflation and
     * the caller must install it.
     */
    @NonNull
    public static ActivityConfirmPickupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true, since addView is called on it. A
     * non-null parent with false still lets the inflater build the root's LayoutParams without
     * adding it.
     */
    @NonNull
    public static ActivityConfirmPickupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is fixed to false here. With true, LayoutInflater would return the parent
        // instead of the new root, and bind would search the wrong tree.
        View root = inflater.inflate(R.layout.activity_confirm_pickup, parent, false);
        if (attachToParent) {
            // Adding by hand keeps root equal to the inflated layout while still placing it as the
            // parent's last child.
            parent.addView(root);
        }
        // A missing id throws from here after the root may already have been added to parent.
        return bind(root);
    }

    /**
     * A missing id raises NullPointerException. If the root is not a ConstraintLayout,
     * ClassCastException comes at the rootContainer cast, once the eleven lookups before it have
     * succeeded.
     */
    @NonNull
    public static ActivityConfirmPickupBinding bind(@NonNull View rootView) {
        // Each lookup breaks out of the block to report the id of the first missing view.
        int id;
        // id always holds the id of the lookup in progress, so after a break it names the view
        // that was not found.
        missingId: {
            id = R.id.addressContainer;
            // The generic result is cast to the declared type at this assignment. A different view
            // type carrying this id fails with ClassCastException, not the missing-view error.
            ConstraintLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
            // Example: if the layout lacks both addressContainer and tvPromo, control jumps out
            // with id still R.id.addressContainer. tvPromo is never checked, so it only shows up
            // on a later run.
            if (addressContainer == null) {
                break missingId;
            }

            id = R.id.barrierPromoTop;
            Barrier barrierPromoTop = ViewBindings.findChildViewById(rootView, id);
            if (barrierPromoTop == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btnFareInfo;
            ImageView btnFareInfo = ViewBindings.findChildViewById(rootView, id);
            if (btnFareInfo == null) {
                break missingId;
            }

            id = R.id.center;
            View center = ViewBindings.findChildViewById(rootView, id);
            if (center == null) {
                break missingId;
            }

            id = R.id.fabMyLocation;
            FloatingActionButton fabMyLocation = ViewBindings.findChildViewById(rootView, id);
            if (fabMyLocation == null) {
                break missingId;
            }

            id = R.id.fareContainer;
            ConstraintLayout fareContainer = ViewBindings.findChildViewById(rootView, id);
            if (fareContainer == null) {
                break missingId;
            }

            id = R.id.ivChangeTips;
            ImageView ivChangeTips = ViewBindings.findChildViewById(rootView, id);
            if (ivChangeTips == null) {
                break missingId;
            }

            id = R.id.ivPickupPin;
            ImageView ivPickupPin = ViewBindings.findChildViewById(rootView, id);
            if (ivPickupPin == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.mapView;
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = R.id.tipsGroup;
            Group tipsGroup = ViewBindings.findChildViewById(rootView, id);
            if (tipsGroup == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvCopay;
            TextView tvCopay = ViewBindings.findChildViewById(rootView, id);
            if (tvCopay == null) {
                break missingId;
            }

            id = R.id.tvFare;
            TextView tvFare = ViewBindings.findChildViewById(rootView, id);
            if (tvFare == null) {
                break missingId;
            }

            id = R.id.tvFareProgress;
            GradientHorizontalProgress tvFareProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvFareProgress == null) {
                break missingId;
            }

            id = R.id.tvFareText;
            TextView tvFareText = ViewBindings.findChildViewById(rootView, id);
            if (tvFareText == null) {
                break missingId;
            }

            id = R.id.tvFareTextProgress;
            GradientHorizontalProgress tvFareTextProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvFareTextProgress == null) {
                break missingId;
            }

            id = R.id.tvFareTilda;
            TextView tvFareTilda = ViewBindings.findChildViewById(rootView, id);
            if (tvFareTilda == null) {
                break missingId;
            }

            id = R.id.tvFullFare;
            TextView tvFullFare = ViewBindings.findChildViewById(rootView, id);
            if (tvFullFare == null) {
                break missingId;
            }

            id = R.id.tvFullFareProgress;
            GradientHorizontalProgress tvFullFareProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvFullFareProgress == null) {
                break missingId;
            }

            // These two ids (tv_hint, tv_message) are snake_case, unlike their camelCase fields
            // and the other ids.
            id = R.id.tv_hint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tv_message;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tvPickup;
            TextView tvPickup = ViewBindings.findChildViewById(rootView, id);
            if (tvPickup == null) {
                break missingId;
            }

            id = R.id.tvPickupProgress;
            GradientHorizontalProgress tvPickupProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvPickupProgress == null) {
                break missingId;
            }

            id = R.id.tvPromo;
            TextView tvPromo = ViewBindings.findChildViewById(rootView, id);
            if (tvPromo == null) {
                break missingId;
            }

            id = R.id.tvPromoProgress;
            GradientHorizontalProgress tvPromoProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvPromoProgress == null) {
                break missingId;
            }

            id = R.id.tvRideInfo;
            TextView tvRideInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvRideInfo == null) {
                break missingId;
            }

            id = R.id.tvTipsHint;
            TextView tvTipsHint = ViewBindings.findChildViewById(rootView, id);
            if (tvTipsHint == null) {
                break missingId;
            }

            id = R.id.tvTipsText;
            TextView tvTipsText = ViewBindings.findChildViewById(rootView, id);
            if (tvTipsText == null) {
                break missingId;
            }

            id = R.id.tvTipsValue;
            TextView tvTipsValue = ViewBindings.findChildViewById(rootView, id);
            if (tvTipsValue == null) {
                break missingId;
            }

            // The arguments must follow the constructor's parameter order. Many adjacent
            // parameters share a type, so swapping two would still compile but bind the wrong
            // views.
            return new ActivityConfirmPickupBinding((ConstraintLayout) rootView, addressContainer,
                    barrierPromoTop, btnConfirm, btnFareInfo, center, fabMyLocation, fareContainer,
                    ivChangeTips, ivPickupPin, line, mapView, rootContainer, tipsGroup, toolbar,
                    tvCopay, tvFare, tvFareProgress, tvFareText, tvFareTextProgress, tvFareTilda,
                    tvFullFare, tvFullFareProgress, tvHint, tvMessage, tvPickup, tvPickupProgress,
                    tvPromo, tvPromoProgress, tvRideInfo, tvTipsHint, tvTipsText, tvTipsValue);
        }
        // getResourceName turns the int id into its package:type/entry name. It throws
        // Resources.NotFoundException itself if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if only tvPromo is missing, the message ends in id/tvPromo.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
