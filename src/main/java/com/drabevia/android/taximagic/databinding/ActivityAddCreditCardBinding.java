/*
 * Binds the add-credit-card layout to typed references for its 25 child views and its root
 * LinearLayout. Callers either inflate the layout resource, which then hands the new view to bind,
 * or call bind on a view they already have. bind looks up each child by ID in a fixed order and
 * builds the binding only once every lookup succeeds, so each public field of a returned instance
 * is non-null. The first absent ID stops the lookup with a NullPointerException that names it. All
 * fields are final and are set only by the private constructor.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;

import com.hbb20.CountryCodePicker;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.view.controls.AddCreditCardEditText;
import com.drabevia.android.taximagic.view.controls.CVVEditText;
import com.drabevia.android.taximagic.view.controls.CardNumEditText;
import com.drabevia.android.taximagic.view.controls.ExpirationEditText;
import com.drabevia.android.taximagic.view.controls.GrayTextInputLayout;
import com.drabevia.android.taximagic.view.controls.ZipCodeEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAddCreditCardBinding implements ViewBinding {
    /**
     * Each public field is assigned once by the constructor and holds the view found under the
     * R.id entry of the same name.
     */
    public final Button btnAddCreditCard;
    /**
     * Barrier is a ConstraintLayout helper that draws nothing itself; it is bound like the other
     * views so code can reach it.
     */
    public final Barrier buttonBarrier;
    public final Barrier cardInfoBottomBarrier;
    public final CountryCodePicker ccp;
    public final CVVEditText cvvEditText;
    public final AddCreditCardEditText etAddress;
    public final CardNumEditText etCardNumber;
    public final AddCreditCardEditText etCity;
    public final AddCreditCardEditText etState;
    public final AddCreditCardEditText etUserName;
    public final ExpirationEditText expirationEditText;
    public final ImageView ivCardsSupported;
    public final ProgressBar pbCity;
    public final ProgressBar pbState;
    /**
     * Kept private and exposed through getRoot; it is the same view object that bind received,
     * cast to LinearLayout.
     */
    private final LinearLayout rootView;
    public final ScrollView scrollView;
    /**
     * The eight GrayTextInputLayout fields, tilAddress through tilZipCode, are looked up by their
     * own IDs, separately from the edit text fields.
     */
    public final GrayTextInputLayout tilAddress;
    public final GrayTextInputLayout tilCardNumber;
    public final GrayTextInputLayout tilCity;
    public final GrayTextInputLayout tilCvv;
    public final GrayTextInputLayout tilExpirationDate;
    public final GrayTextInputLayout tilState;
    public final GrayTextInputLayout tilUserName;
    public final GrayTextInputLayout tilZipCode;
    public final TextView tvTitle;
    public final ZipCodeEditText zipCodeEditText;

    /**
     * Inflates with no parent and without attaching, so the caller must place the returned root in
     * a hierarchy itself, for example with setContentView(binding.getRoot()).
     */
    public static ActivityAddCreditCardBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When z is true the new view is added to viewGroup, so viewGroup must then be non-null. When
     * z is false, viewGroup may be null and serves only as the layout parent.
     */
    public static ActivityAddCreditCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // viewGroup. Passing viewGroup still lets the inflater build layout params suited to that
        // parent.
        View view = layoutInflater.inflate(R.layout.activity_add_credit_card, viewGroup, false);
        // Attaching is done by hand after inflating, so the view that gets bound is the inflated
        // root, not the parent.
        if (z) {
            viewGroup.addView(view);
        }
        // If a required child is missing this throws, and when z was true the view has already
        // been added to viewGroup by then.
        return bind(view);
    }

    /**
     * The return type narrows ViewBinding's View to LinearLayout, so callers get the concrete root
     * type without a cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private, so instances come only from bind, which guarantees that no binding holds a null
     * view reference.
     */
    private ActivityAddCreditCardBinding(LinearLayout rootView, Button btnAddCreditCard, Barrier buttonBarrier, Barrier cardInfoBottomBarrier, CountryCodePicker ccp, CVVEditText cvvEditText, AddCreditCardEditText etAddress, CardNumEditText etCardNumber, AddCreditCardEditText etCity, AddCreditCardEditText etState, AddCreditCardEditText etUserName, ExpirationEditText expirationEditText, ImageView ivCardsSupported, ProgressBar pbCity, ProgressBar pbState, ScrollView scrollView, GrayTextInputLayout tilAddress, GrayTextInputLayout tilCardNumber, GrayTextInputLayout tilCity, GrayTextInputLayout tilCvv, GrayTextInputLayout tilExpirationDate, GrayTextInputLayout tilState, GrayTextInputLayout tilUserName, GrayTextInputLayout tilZipCode, TextView tvTitle, ZipCodeEditText zipCodeEditText) {
        this.rootView = rootView;
        this.btnAddCreditCard = btnAddCreditCard;
        this.buttonBarrier = buttonBarrier;
        this.cardInfoBottomBarrier = cardInfoBottomBarrier;
        this.ccp = ccp;
        this.cvvEditText = cvvEditText;
        this.etAddress = etAddress;
        this.etCardNumber = etCardNumber;
        this.etCity = etCity;
        this.etState = etState;
        this.etUserName = etUserName;
        this.expirationEditText = expirationEditText;
        this.ivCardsSupported = ivCardsSupported;
        this.pbCity = pbCity;
        this.pbState = pbState;
        this.scrollView = scrollView;
        this.tilAddress = tilAddress;
        this.tilCardNumber = tilCardNumber;
        this.tilCity = tilCity;
        this.tilCvv = tilCvv;
        this.tilExpirationDate = tilExpirationDate;
        this.tilState = tilState;
        this.tilUserName = tilUserName;
        this.tilZipCode = tilZipCode;
        this.tvTitle = tvTitle;
        this.zipCodeEditText = zipCodeEditText;
    }

    /**
     * Checks the 25 IDs in a fixed order, nesting each lookup inside the null check of the one
     * before. The first null ends the chain and drops to the throw at the end.
     */
    public static ActivityAddCreditCardBinding bind(View view) {
        // i always holds the ID currently being looked up, so a failed lookup can be named.
        // Example: if btnAddCreditCard and buttonBarrier are found but cardInfoBottomBarrier is
        // not, i is R.id.cardInfoBottomBarrier when the throw runs.
        int i = R.id.btnAddCreditCard;
        // findChildViewById searches beneath the given view, not the view itself, and returns null
        // when no child has the ID. If a view with the ID exists but has another type, the cast
        // throws ClassCastException instead.
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.btnAddCreditCard);
        if (button != null) {
            i = R.id.buttonBarrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, R.id.buttonBarrier);
            if (barrier != null) {
                i = R.id.cardInfoBottomBarrier;
                Barrier cardInfoBottomBarrier = (Barrier) ViewBindings.findChildViewById(view, R.id.cardInfoBottomBarrier);
                if (cardInfoBottomBarrier != null) {
                    i = R.id.ccp;
                    CountryCodePicker countryCodePicker = (CountryCodePicker) ViewBindings.findChildViewById(view, R.id.ccp);
                    if (countryCodePicker != null) {
                        i = R.id.cvvEditText;
                        CVVEditText cvvEditText = (CVVEditText) ViewBindings.findChildViewById(view, R.id.cvvEditText);
                        if (cvvEditText != null) {
                            i = R.id.etAddress;
                            AddCreditCardEditText etAddress = (AddCreditCardEditText) ViewBindings.findChildViewById(view, R.id.etAddress);
                            if (etAddress != null) {
                                i = R.id.etCardNumber;
                                // Card number, CVV, expiration and zip code each use their own
                                // EditText subclass, so the cast here, the field type and the
                                // widget class in the layout must all agree.
                                CardNumEditText cardNumEditText = (CardNumEditText) ViewBindings.findChildViewById(view, R.id.etCardNumber);
                                if (cardNumEditText != null) {
                                    i = R.id.etCity;
                                    AddCreditCardEditText etCity = (AddCreditCardEditText) ViewBindings.findChildViewById(view, R.id.etCity);
                                    if (etCity != null) {
                                        i = R.id.etState;
                                        AddCreditCardEditText etState = (AddCreditCardEditText) ViewBindings.findChildViewById(view, R.id.etState);
                                        if (etState != null) {
                                            i = R.id.etUserName;
                                            AddCreditCardEditText etUserName = (AddCreditCardEditText) ViewBindings.findChildViewById(view, R.id.etUserName);
                                            if (etUserName != null) {
                                                i = R.id.expirationEditText;
                                                ExpirationEditText expirationEditText = (ExpirationEditText) ViewBindings.findChildViewById(view, R.id.expirationEditText);
                                                if (expirationEditText != null) {
                                                    i = R.id.ivCardsSupported;
                                                    // A plain ImageView cast, so any ImageView subclass
                                                    // placed under this ID in the layout also passes.
                                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivCardsSupported);
                                                    if (imageView != null) {
                                                        i = R.id.pbCity;
                                                        ProgressBar pbCity = (ProgressBar) ViewBindings.findChildViewById(view, R.id.pbCity);
                                                        if (pbCity != null) {
                                                            i = R.id.pbState;
                                                            ProgressBar pbState = (ProgressBar) ViewBindings.findChildViewById(view, R.id.pbState);
                                                            if (pbState != null) {
                                                                i = R.id.scrollView;
                                                                ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, R.id.scrollView);
                                                                if (scrollView != null) {
                                                                    i = R.id.tilAddress;
                                                                    GrayTextInputLayout tilAddress = (GrayTextInputLayout) ViewBindings.findChildViewById(view, R.id.tilAddress);
                                                                    if (tilAddress != null) {
                                                                        i = R.id.tilCardNumber;
                                                                        // The text input layouts are checked after the edit
                                                                        // texts, progress bars and scroll view. This order
                                                                        // only decides which missing ID is reported when
                                                                        // several are absent.
                                                                        GrayTextInputLayout tilCardNumber = (GrayTextInputLayout) ViewBindings.findChildViewById(view, R.id.tilCardNumber);
                                                                        if (tilCardNumber != null) {
                                                                            i = R.id.tilCity;
                                                                            GrayTextInputLayout tilCity = (GrayTextInputLayout) ViewBindings.findChildViewById(view, R.id.tilCity);
                                                                            if (tilCity != null) {
                                                                                i = R.id.tilCvv;
                                                                                GrayTextInputLayout tilCvv = (GrayTextInputLayout) ViewBindings.findChildViewById(view, R.id.tilCvv);
                                                                                if (tilCvv != null) {
                                                                                    i = R.id.tilExpirationDate;
                                                                                    GrayTextInputLayout tilExpirationDate = (GrayTextInputLayout) ViewBindings.findChildViewById(view, R.id.tilExpirationDate);
                                                                                    if (tilExpirationDate != null) {
                                                                                        i = R.id.tilState;
                                                                                        GrayTextInputLayout tilState = (GrayTextInputLayout) ViewBindings.findChildViewById(view, R.id.tilState);
                                                                                        if (tilState != null) {
                                                                                            i = R.id.tilUserName;
                                                                                            GrayTextInputLayout tilUserName = (GrayTextInputLayout) ViewBindings.findChildViewById(view, R.id.tilUserName);
                                                                                            if (tilUserName != null) {
                                                                                                i = R.id.tilZipCode;
                                                                                                GrayTextInputLayout tilZipCode = (GrayTextInputLayout) ViewBindings.findChildViewById(view, R.id.tilZipCode);
                                                                                                if (tilZipCode != null) {
                                                                                                    i = R.id.tvTitle;
                                                                                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                                                                                                    if (textView != null) {
                                                                                                        i = R.id.zipCodeEditText;
                                                                                                        ZipCodeEditText zipCodeEditText = (ZipCodeEditText) ViewBindings.findChildViewById(view, R.id.zipCodeEditText);
                                                                                                        if (zipCodeEditText != null) {
                                                                                                            // Reached only when all 25 lookups succeeded. The
                                                                                                            // root comes from casting view itself, so a layout
                                                                                                            // whose root is not a LinearLayout throws
                                                                                                            // ClassCastException here even though every child
                                                                                                            // was found.
                                                                                                            return new ActivityAddCreditCardBinding((LinearLayout) view, button, barrier, cardInfoBottomBarrier, countryCodePicker, cvvEditText, etAddress, cardNumEditText, etCity, etState, etUserName, expirationEditText, imageView, pbCity, pbState, scrollView, tilAddress, tilCardNumber, tilCity, tilCvv, tilExpirationDate, tilState, tilUserName, tilZipCode, textView, zipCodeEditText);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. getResourceName turns the numeric ID in i into
        // package:type/entry text, so a missing tvTitle gives a message ending in :id/tvTitle.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
