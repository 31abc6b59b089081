/*
 * Binds the receipt layout. inflate builds the tree from activity_receipt and gives its root to
 * bind. bind resolves thirty required children by ID and passes them, with the ConstraintLayout
 * root, to the private constructor. Each field then gives direct typed access to one view for the
 * lifetime of the binding. If any ID is absent, bind throws a NullPointerException naming the
 * first missing one, and no binding is built.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarera.ad.CurbAdView;
import com.drabevia.android.taximagic.R;

/**
 * No field besides rootView holds the root, unlike parentGroup and llRoot in the promo-code and
 * rating bindings, so code that needs the root must call getRoot.
 */
public final class ActivityReceiptBinding implements ViewBinding {
    @NonNull
    public final LinearLayout adContainer;

    @NonNull
    public final CurbAdView adView;

    @NonNull
    public final TextView bigTotal;

    @NonNull
    public final Button btnSendReceipt;

    @NonNull
    public final Button btnSubmitRating;

    @NonNull
    public final LinearLayout companyMetadataContainer;

    @NonNull
    public final TextView confirmationNumber;

    /**
     * Typed as plain View, so a view of any class with this ID satisfies bind, and callers get
     * only View methods without a cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final EditText etComments;

    /**
     * Guideline is a ConstraintLayout helper used to position other views; bind still requires
     * both guidelines to be present.
     */
    @NonNull
    public final Guideline guidelineLeft;

    @NonNull
    public final Guideline guidelineRight;

    @NonNull
    public final LinearLayout itemizedList;

    @NonNull
    public final TextView payPalPayerId;

    /**
     * This view and tvPayPalTransactionId are separate views with separate IDs, and bind requires
     * both.
     */
    @NonNull
    public final TextView payPalTransactionId;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final ScrollView scrollDetailViews;

    @NonNull
    public final TextView tvConfirmation;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDateTitle;

    @NonNull
    public final TextView tvDriver;

    @NonNull
    public final TextView tvDriverTitle;

    @NonNull
    public final TextView tvFleet;

    @NonNull
    public final TextView tvFleetTitle;

    @NonNull
    public final TextView tvPayPalTransactionId;

    @NonNull
    public final TextView tvPaypalTitle;

    @NonNull
    public final TextView tvSponsored;

    @NonNull
    public final TextView tvVehicle;

    @NonNull
    public final TextView tvVehicleTitle;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Only bind calls this, passing the root and thirty children in field order. Many parameters
     * share a type, such as the TextViews, so two swapped arguments would still compile but bind
     * the wrong views; the order here must match bind's return statement.
     */
    private ActivityReceiptBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout adContainer, @NonNull CurbAdView adView,
            @NonNull TextView bigTotal, @NonNull Button btnSendReceipt,
            @NonNull Button btnSubmitRating, @NonNull LinearLayout companyMetadataContainer,
            @NonNull TextView confirmationNumber, @NonNull View divider,
            @NonNull TextView emptyText, @NonNull EditText etComments,
            @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
            @NonNull LinearLayout itemizedList, @NonNull TextView payPalPayerId,
            @NonNull TextView payPalTransactionId, @NonNull ProgressBar progressBar,
            @NonNull RatingBar ratingBar, @NonNull ScrollView scrollDetailViews,
            @NonNull TextView tvConfirmation, @NonNull TextView tvDate,
            @NonNull TextView tvDateTitle, @NonNull TextView tvDriver,
            @NonNull TextView tvDriverTitle, @NonNull TextView tvFleet,
            @NonNull TextView tvFleetTitle, @NonNull TextView tvPayPalTransactionId,
            @NonNull TextView tvPaypalTitle, @NonNull TextView tvSponsored,
            @NonNull TextView tvVehicle, @NonNull TextView tvVehicleTitle) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.adView = adView;
        this.bigTotal = bigTotal;
        this.btnSendReceipt = btnSendReceipt;
        this.btnSubmitRating = btnSubmitRating;
        this.companyMetadataContainer = companyMetadataContainer;
        this.confirmationNumber = confirmationNumber;
        this.divider = divider;
        this.emptyText = emptyText;
        this.etComments = etComments;
        this.guidelineLeft = guidelineLeft;
        this.guidelineRight = guidelineRight;
        this.itemizedList = itemizedList;
        this.payPalPayerId = payPalPayerId;
        this.payPalTransactionId = payPalTransactionId;
        this.progressBar = progressBar;
        this.ratingBar = ratingBar;
        this.scrollDetailViews = scrollDetailViews;
        this.tvConfirmation = tvConfirmation;
        this.tvDate = tvDate;
        this.tvDateTitle = tvDateTitle;
        this.tvDriver = tvDriver;
        this.tvDriverTitle = tvDriverTitle;
        this.tvFleet = tvFleet;
        this.tvFleetTitle = tvFleetTitle;
        this.tvPayPalTransactionId = tvPayPalTransactionId;
        this.tvPaypalTitle = tvPaypalTitle;
        this.tvSponsored = tvSponsored;
        this.tvVehicle = tvVehicle;
        this.tvVehicleTitle = tvVehicleTitle;
    }

    /**
     * Overrides ViewBinding.getRoot with a narrower ConstraintLayout return type, so callers need
     * no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReceiptBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and leaves attaching to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReceiptBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to build layout params here, because attachToRoot is false;
        // attaching happens in the next step.
        View root = inflater.inflate(R.layout.activity_receipt, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, since addView is called on
            // it directly.
            parent.addView(root);
        }
        // If bind throws, root has already been added to parent by the step above.
        return bind(root);
    }

    @NonNull
    public static ActivityReceiptBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.adContainer;
            // findChildViewById looks only under rootView, not at the root itself. Its result is
            // cast to the declared type on assignment, so a view of the wrong class with this ID
            // throws ClassCastException rather than breaking out.
            LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.adView;
            // The view with this ID must be this ad view class or a subclass of it, or the
            // assignment throws ClassCastException.
            CurbAdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }

            id = R.id.bigTotal;
            TextView bigTotal = ViewBindings.findChildViewById(rootView, id);
            if (bigTotal == null) {
                break missingId;
            }

            id = R.id.btnSendReceipt;
            Button btnSendReceipt = ViewBindings.findChildViewById(rootView, id);
            if (btnSendReceipt == null) {
                break missingId;
            }

            id = R.id.btnSubmitRating;
            Button btnSubmitRating = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmitRating == null) {
                break missingId;
            }

            id = R.id.companyMetadataContainer;
            LinearLayout companyMetadataContainer = ViewBindings.findChildViewById(rootView, id);
            if (companyMetadataContainer == null) {
                break missingId;
            }

            id = R.id.confirmationNumber;
            TextView confirmationNumber = ViewBindings.findChildViewById(rootView, id);
            if (confirmationNumber == null) {
                break missingId;
            }

            id = R.id.divider;
            // Any view class passes this check, because the variable is declared as View.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.etComments;
            EditText etComments = ViewBindings.findChildViewById(rootView, id);
            if (etComments == null) {
                break missingId;
            }

            id = R.id.guidelineLeft;
            // Both guidelines are looked up like ordinary children; if either is absent, bind
            // breaks out here.
            Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
            if (guidelineLeft == null) {
                break missingId;
            }

            id = R.id.guidelineRight;
            Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
            if (guidelineRight == null) {
                break missingId;
            }

            id = R.id.itemizedList;
            LinearLayout itemizedList = ViewBindings.findChildViewById(rootView, id);
            if (itemizedList == null) {
                break missingId;
            }

            id = R.id.payPalPayerId;
            TextView payPalPayerId = ViewBindings.findChildViewById(rootView, id);
            if (payPalPayerId == null) {
                break missingId;
            }

            id = R.id.payPalTransactionId;
            TextView payPalTransactionId = ViewBindings.findChildViewById(rootView, id);
            if (payPalTransactionId == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.ratingBar;
            RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.scrollDetailViews;
            ScrollView scrollDetailViews = ViewBindings.findChildViewById(rootView, id);
            if (scrollDetailViews == null) {
                break missingId;
            }

            id = R.id.tvConfirmation;
            TextView tvConfirmation = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirmation == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvDateTitle;
            TextView tvDateTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDateTitle == null) {
                break missingId;
            }

            id = R.id.tvDriver;
            TextView tvDriver = ViewBindings.findChildViewById(rootView, id);
            if (tvDriver == null) {
                break missingId;
            }

            id = R.id.tvDriverTitle;
            TextView tvDriverTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDriverTitle == null) {
                break missingId;
            }

            id = R.id.tvFleet;
            TextView tvFleet = ViewBindings.findChildViewById(rootView, id);
            if (tvFleet == null) {
                break missingId;
            }

            id = R.id.tvFleetTitle;
            TextView tvFleetTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFleetTitle == null) {
                break missingId;
            }

            id = R.id.tvPayPalTransactionId;
            TextView tvPayPalTransactionId = ViewBindings.findChildViewById(rootView, id);
            if (tvPayPalTransactionId == null) {
                break missingId;
            }

            id = R.id.tvPaypalTitle;
            TextView tvPaypalTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPaypalTitle == null) {
                break missingId;
            }

            id = R.id.tvSponsored;
            TextView tvSponsored = ViewBindings.findChildViewById(rootView, id);
            if (tvSponsored == null) {
                break missingId;
            }

            id = R.id.tvVehicle;
            TextView tvVehicle = ViewBindings.findChildViewById(rootView, id);
            if (tvVehicle == null) {
                break missingId;
            }

            id = R.id.tvVehicleTitle;
            TextView tvVehicleTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvVehicleTitle == null) {
                break missingId;
            }

            // The root is cast only here, after all thirty lookups. A root that is not a
            // ConstraintLayout passes every check above and then fails here with
            // ClassCastException instead of the missing-view error.
            return new ActivityReceiptBinding((ConstraintLayout) rootView, adContainer, adView,
                    bigTotal, btnSendReceipt, btnSubmitRating, companyMetadataContainer,
                    confirmationNumber, divider, emptyText, etComments, guidelineLeft,
                    guidelineRight, itemizedList, payPalPayerId, payPalTransactionId, progressBar,
                    ratingBar, scrollDetailViews, tvConfirmation, tvDate, tvDateTitle, tvDriver,
                    tvDriverTitle, tvFleet, tvFleetTitle, tvPayPalTransactionId, tvPaypalTitle,
                    tvSponsored, tvVehicle, tvVehicleTitle);
        }
        // This local shares its name with the block label. Labels and variables live in separate
        // namespaces, so it compiles and holds the resource name string.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break; the message carries the resource name so a layout mismatch
        // can be traced to its ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
