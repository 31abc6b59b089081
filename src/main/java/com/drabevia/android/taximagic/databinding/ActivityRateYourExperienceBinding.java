/*
 * Binds the rate-your-experience layout. inflate builds the tree from
 * activity_rate_your_experience and passes its root to bind. bind looks up eleven required
 * children by ID and hands them, with the root, to the private constructor. The fields are final
 * references fixed at construction, and getRoot returns the RelativeLayout root. bind fails with a
 * NullPointerException naming the first missing ID, so it never returns a partly filled binding.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevia.android.taximagic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityRateYourExperienceBinding implements ViewBinding {
    @NonNull
    public final Button btnDone;

    @NonNull
    public final ImageView ivCash;

    @NonNull
    public final CircleImageView ivDriverPhoto;

    @NonNull
    public final LinearLayout llRate;

    @NonNull
    public final LinearLayout llReceipt;

    /**
     * The root view itself rather than a child; getRoot and this field return the same
     * RelativeLayout.
     */
    @NonNull
    public final RelativeLayout llRoot;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvFareChanged;

    @NonNull
    public final TextView tvFeedback;

    @NonNull
    public final TextView tvPaid;

    @NonNull
    public final TextView tvRateTitle;

    @NonNull
    public final TextView tvSeeReceipt;

    /**
     * Called only from bind after every lookup has succeeded, so the NonNull annotations hold for
     * each argument.
     */
    private ActivityRateYourExperienceBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDone,
            @NonNull ImageView ivCash, @NonNull CircleImageView ivDriverPhoto,
            @NonNull LinearLayout llRate, @NonNull LinearLayout llReceipt,
            @NonNull RelativeLayout llRoot, @NonNull RatingBar ratingBar,
            @NonNull TextView tvFareChanged, @NonNull TextView tvFeedback, @NonNull TextView tvPaid,
            @NonNull TextView tvRateTitle, @NonNull TextView tvSeeReceipt) {
        this.rootView = rootView;
        this.btnDone = btnDone;
        this.ivCash = ivCash;
        this.ivDriverPhoto = ivDriverPhoto;
        this.llRate = llRate;
        this.llReceipt = llReceipt;
        this.llRoot = llRoot;
        this.ratingBar = ratingBar;
        this.tvFareChanged = tvFareChanged;
        this.tvFeedback = tvFeedback;
        this.tvPaid = tvPaid;
        this.tvRateTitle = tvRateTitle;
        this.tvSeeReceipt = tvSeeReceipt;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRateYourExperienceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached; the caller is responsible for adding getRoot() to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRateYourExperienceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params while attachToRoot stays false. The view is added by hand
        // below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_rate_your_experience, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRateYourExperienceBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnDone;
            Button btnDone = ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.ivCash;
            ImageView ivCash = ViewBindings.findChildViewById(rootView, id);
            if (ivCash == null) {
                break missingId;
            }

            id = R.id.ivDriverPhoto;
            // The view with this ID must be of this circular image class, since the assignment
            // casts findChildViewById's result to it.
            CircleImageView ivDriverPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivDriverPhoto == null) {
                break missingId;
            }

            id = R.id.llRate;
            LinearLayout llRate = ViewBindings.findChildViewById(rootView, id);
            if (llRate == null) {
                break missingId;
            }

            id = R.id.llReceipt;
            LinearLayout llReceipt = ViewBindings.findChildViewById(rootView, id);
            if (llReceipt == null) {
                break missingId;
            }

            // Cast rather than looked up, because this reference is the root. A root of another
            // type throws ClassCastException here, after btnDone through llReceipt have been
            // found.
            RelativeLayout llRoot = (RelativeLayout) rootView;

            id = R.id.ratingBar;
            RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.tvFareChanged;
            TextView tvFareChanged = ViewBindings.findChildViewById(rootView, id);
            if (tvFareChanged == null) {
                break missingId;
            }

            id = R.id.tvFeedback;
            TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
            if (tvFeedback == null) {
                break missingId;
            }

            id = R.id.tvPaid;
            TextView tvPaid = ViewBindings.findChildViewById(rootView, id);
            if (tvPaid == null) {
                break missingId;
            }

            id = R.id.tvRateTitle;
            TextView tvRateTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRateTitle == null) {
                break missingId;
            }

            id = R.id.tvSeeReceipt;
            TextView tvSeeReceipt = ViewBindings.findChildViewById(rootView, id);
            if (tvSeeReceipt == null) {
                break missingId;
            }

            // All eleven children were found; the root is cast for rootView and is the same object
            // as llRoot.
            return new ActivityRateYourExperienceBinding((RelativeLayout) rootView, btnDone, ivCash,
                    ivDriverPhoto, llRate, llReceipt, llRoot, ratingBar, tvFareChanged, tvFeedback,
                    tvPaid, tvRateTitle, tvSeeReceipt);
        }
        // Converts the failed ID to its resource name for the message. The exception ends bind, so
        // the caller gets no binding.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
