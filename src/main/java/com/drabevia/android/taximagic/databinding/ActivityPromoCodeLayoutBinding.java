/*
 * Binds the promo-code screen's layout to typed references. inflate builds the view tree from
 * activity_promo_code_layout and hands the root to bind. bind finds each required child by ID and
 * passes them all to the private constructor. The result holds one final reference per view, plus
 * the root returned by getRoot, so callers reach views through fields instead of repeated lookups.
 * A binding exists only once every lookup has succeeded; the first missing ID stops bind with a
 * NullPointerException naming that ID.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.view.controls.AnnounceErrorForAccessibilityEditText;
import com.drabevia.android.taximagic.view.controls.GrayTextInputLayout;

/**
 * Every field is final and set once in the constructor, and no method replaces them, so a binding
 * stays tied to the one view tree it was built from.
 */
public final class ActivityPromoCodeLayoutBinding implements ViewBinding {
    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final RecyclerView creditsList;

    @NonNull
    public final Group enterPromoGroup;

    @NonNull
    public final AnnounceErrorForAccessibilityEditText etPromoCode;

    @NonNull
    public final ImageView ivClearPromo;

    @NonNull
    public final ImageView ivNoCodes;

    @NonNull
    public final Group noPromosGroup;

    /**
     * Holds the root view itself, not a child: bind fills it by casting the root, so this field
     * and getRoot return the same object.
     */
    @NonNull
    public final ConstraintLayout parentGroup;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Group promosGroup;

    @NonNull
    public final GrayTextInputLayout tilPromoCode;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvCredits;

    @NonNull
    public final TextView tvNoCodesHint;

    @NonNull
    public final TextView tvTotal;

    @NonNull
    public final TextView tvTotalCreditsHint;

    /**
     * Only bind calls this, so every argument has already been checked non-null; the root arrives
     * twice, as rootView and as parentGroup.
     */
    private ActivityPromoCodeLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnSubmit, @NonNull RecyclerView creditsList,
            @NonNull Group enterPromoGroup, @NonNull AnnounceErrorForAccessibilityEditText etPromoCode,
            @NonNull ImageView ivClearPromo, @NonNull ImageView ivNoCodes,
            @NonNull Group noPromosGroup, @NonNull ConstraintLayout parentGroup,
            @NonNull Group promosGroup, @NonNull GrayTextInputLayout tilPromoCode,
            @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull TextView tvCredits,
            @NonNull TextView tvNoCodesHint, @NonNull TextView tvTotal,
            @NonNull TextView tvTotalCreditsHint) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.creditsList = creditsList;
        this.enterPromoGroup = enterPromoGroup;
        this.etPromoCode = etPromoCode;
        this.ivClearPromo = ivClearPromo;
        this.ivNoCodes = ivNoCodes;
        this.noPromosGroup = noPromosGroup;
        this.parentGroup = parentGroup;
        this.promosGroup = promosGroup;
        this.tilPromoCode = tilPromoCode;
        this.title = title;
        this.toolbar = toolbar;
        this.tvCredits = tvCredits;
        this.tvNoCodesHint = tvNoCodesHint;
        this.tvTotal = tvTotal;
        this.tvTotalCreditsHint = tvTotalCreditsHint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPromoCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller must add getRoot() to a view
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPromoCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build layout params from
        // parent without adding the view; the view is attached explicitly below. If attachToParent
        // is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_promo_code_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a view is missing the exception is thrown while root
        // is already inside parent.
        return bind(root);
    }

    @NonNull
    public static ActivityPromoCodeLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnSubmit;
            // findChildViewById searches beneath rootView and skips the root itself. Its generic
            // result is cast to the declared type on assignment, so a view with this ID but of
            // another class throws ClassCastException here.
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.creditsList;
            RecyclerView creditsList = ViewBindings.findChildViewById(rootView, id);
            if (creditsList == null) {
                break missingId;
            }

            id = R.id.enterPromoGroup;
            Group enterPromoGroup = ViewBindings.findChildViewById(rootView, id);
            if (enterPromoGroup == null) {
                break missingId;
            }

            id = R.id.etPromoCode;
            AnnounceErrorForAccessibilityEditText etPromoCode = ViewBindings.findChildViewById(rootView, id);
            if (etPromoCode == null) {
                break missingId;
            }

            id = R.id.ivClearPromo;
            ImageView ivClearPromo = ViewBindings.findChildViewById(rootView, id);
            if (ivClearPromo == null) {
                break missingId;
            }

            id = R.id.ivNoCodes;
            ImageView ivNoCodes = ViewBindings.findChildViewById(rootView, id);
            if (ivNoCodes == null) {
                break missingId;
            }

            id = R.id.noPromosGroup;
            Group noPromosGroup = ViewBindings.findChildViewById(rootView, id);
            if (noPromosGroup == null) {
                break missingId;
            }

            // Taken by cast, not by lookup, because this reference is the root. A root that is not
            // a ConstraintLayout throws ClassCastException here, and only after the seven lookups
            // above have succeeded.
            ConstraintLayout parentGroup = (ConstraintLayout) rootView;

            id = R.id.promosGroup;
            Group promosGroup = ViewBindings.findChildViewById(rootView, id);
            if (promosGroup == null) {
                break missingId;
            }

            id = R.id.tilPromoCode;
            GrayTextInputLayout tilPromoCode = ViewBindings.findChildViewById(rootView, id);
            if (tilPromoCode == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvCredits;
            TextView tvCredits = ViewBindings.findChildViewById(rootView, id);
            if (tvCredits == null) {
                break missingId;
            }

            id = R.id.tvNoCodesHint;
            TextView tvNoCodesHint = ViewBindings.findChildViewById(rootView, id);
            if (tvNoCodesHint == null) {
                break missingId;
            }

            id = R.id.tvTotal;
            TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvTotal == null) {
                break missingId;
            }

            id = R.id.tvTotalCreditsHint;
            TextView tvTotalCreditsHint = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalCreditsHint == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups returned non-null; the root is cast again for
            // the rootView argument.
            return new ActivityPromoCodeLayoutBinding((ConstraintLayout) rootView, btnSubmit,
                    creditsList, enterPromoGroup, etPromoCode, ivClearPromo, ivNoCodes,
                    noPromosGroup, parentGroup, promosGroup, tilPromoCode, title, toolbar,
                    tvCredits, tvNoCodesHint, tvTotal, tvTotalCreditsHint);
        }
        // Reached only through a break. Turns the numeric ID into its full resource name, so the
        // message shows the layout's ID rather than a number.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
