/*
 * Shows the total for one ride and collects the rider's star rating and comments. onCreateView
 * binds the views, seeds the rating field from the ride (-1 without a ride), and decides whether
 * the rating bar stays editable. c() pushes that rating into the bar, and f() fills the totals
 * through populateTotals, covering the card total with a spinner while card data is incomplete.
 * The rating field is shared by the bar's listener, updateRating and the done button. The done
 * button either sends a rating command, puts the ride at the front of the ride history and posts
 * an application message, or asks the user for a rating.
 */
package com.drabevia.android.taximagic.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.Ride;
import com.drabevia.android.taximagic.rc.model.RideHistory;
import com.drabevia.android.taximagic.rc.service.RecordDriverRatingCommand;
import com.drabevia.android.taximagic.rc.service.ServerCommand;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.Utils;

public class ReceiptTotalFragment extends BaseReceiptFragment implements View.OnClickListener
{
    private RelativeLayout      cashContainer;
    private RelativeLayout      ccContainer;
    private LinearLayout        totalContainer;
    private RelativeLayout      buttonContainer;

    private TextView            totalAmount;
    private TextView            cashRideSubtitle;
    private TextView            chargedTo;

    private Button              doneButton;

    private EditText            commentsEdit;

    private RelativeLayout      creditsContainer;
    private TextView            creditsText;

    private ImageView           ccSpinner;

    private RatingBar           ratingBar;
    /**
     * Set from the ride, then from the bar's listener; the int cast truncates, so 3.5 stars stores
     * 3.
     */
    public int rating;
    RatingBar.OnRatingBarChangeListener ratingListener = new RatingBar.OnRatingBarChangeListener()
    {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float stars, boolean fromUser)
        {
            rating = (int) stars;
            updateRating();
        }
    };

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.total_tab, container, false);

        Ride ride = getRide();
        // Unlike populateTotals, this uses the payment method's isCreditCard() with null guards
        // rather than isSuccessfulCcRide().
        boolean bCreditCard = (ride == null || ride.getPaymentMethod() == null) ? false : ride.getPaymentMethod().isCreditCard();

        if (ride != null)
        {
            rating = ride.getRating();
        }
        else
        {
            // -1 marks that no ride was available to read a rating from.
            rating = -1;
        }

        doneButton = (Button) view.findViewById(R.id.receipt_done_button);

        totalContainer = (LinearLayout) view.findViewById(R.id.receipt_total_container);

        cashContainer = (RelativeLayout) view.findViewById(R.id.receipt_total_cash_container);
        ccContainer = (RelativeLayout) view.findViewById(R.id.receipt_total_cc_container);

        buttonContainer = (RelativeLayout) view.findViewById(R.id.receipt_button_container);

        totalAmount = (TextView) view.findViewById(R.id.receipt_total_amount);
        chargedTo = (TextView) view.findViewById(R.id.receipt_total_charged_to);

        commentsEdit = (EditText) view.findViewById(R.id.receipt_comments);

        creditsText = (TextView) view.findViewById(R.id.receipt_total_credits);
        creditsContainer = (RelativeLayout) view.findViewById(R.id.receipt_total_credits_container);

        ccSpinner = (ImageView) view.findViewById(R.id.receipt_total_cc_spinner);

        cashRideSubtitle = (TextView) view.findViewById(R.id.receipt_cash_ride_subtitle);

        ratingBar = (RatingBar) view.findViewById(R.id.receipt_ratingbar);

        doneButton.setOnClickListener(this);

        // The bar stays editable for a live ride or a history ride still rated 0. A rated history
        // ride gets an indicator-only bar and no comments field.
        if (historyRide == null || ride.getRating() == 0)
        {
            ratingBar.setOnRatingBarChangeListener(ratingListener);

            view.findViewById(R.id.receipt_comments).setOnClickListener(this);
        }
        else
        {
            ratingBar.setIsIndicator(true);
            view.findViewById(R.id.receipt_comments).setVisibility(View.GONE);
        }

        // For a cash ride, or a bounce ride whose payment failed, the total area shows the bounce
        // payment message instead of an amount, and the charged-to line is hidden.
        if (!bCreditCard || (ride.isBounceRide() && ride.bouncePaymentUnsuccessful()))
        {
            if (ride != null)
            {
                totalAmount.setText(ride.getBouncePaymentMessage());
            }
            chargedTo.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public final void c(Bundle savedInstanceState)
    {
        super.c(savedInstanceState);

        // Runs after the super call so the bar shows the rating read in onCreateView.
        updateRating();
    }

    @Override
    public final void f()
    {
        super.f();

        Ride ride = getRide();

        populateTotals();
        
        // Uses the same missing-data test as the details fragment: charges absent or empty, no
        // paid-to-driver amount, or a blank formatted amount.
        if (getRide().isSuccessfulCcRide() && 
                (ride.getCharges() == null || ride.getCharges().size() == 0 ||
                 ride.getPaidToDriver() == null || 
                 Utils.isBlank(ride.getEsignatureFormattedAmount())))
        {
            setSpinnerVisible(true);
        }
    }

    @Override
    public final void e()
    {
        super.e();
        if (AppProperties.isReady())
        {
            EasyTracker.getInstance((Context) t_2).a(t_2);
        }
    }

    @Override
    public final void h()
    {
        super.h();
        if (AppProperties.isReady())
        {
            EasyTracker.getInstance((Context) t_2).a();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.receipt_done_button:

                // Hides the soft keyboard for the comments field before acting on the tap.
                if (I.findViewById(R.id.receipt_comments) != null)
                {
                    View comments = I.findViewById(R.id.receipt_comments);
                    InputMethodManager imm = (InputMethodManager) receiptActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(comments.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                }

                String comments = Utils.normalize(commentsEdit.getText().toString());
                Ride ride = getRide();

                // A rating of 4 with empty comments is sent, and so are comments with no stars. A
                // ride with no positive id, or a rating of 0 with empty comments, falls through to
                // the local handling below.
                if (ride != null && ride.getId() > 0 && (rating > 0 || comments.length() > 0))
                {
                    receiptActivity.showProgress();
                    ServerCommand.execute(new RecordDriverRatingCommand(
                                ride.getId(), rating, comments));
                }
                else
                {
                    if (historyRide == null)
                    {
                        // The ride history may not be loaded; when it is, the ride goes in at
                        // index 0 before application message 101 is posted.
                        RideHistory history = AppState.getInstance().rideHistory;
                        if (history != null)
                        {
                            history.getRides().add(0, ride);
                        }

                        TaxiMagicApplication.getInstance().sendMessage(101);
                    }
                    else
                    {
                        // Tell the user they need to enter a rating
                        getNotifier().showMessage(R.string.receipt_activity_enter_rating);
                    }
                }
                break;
            case R.id.receipt_comments:

                // Scrolls to the bottom of the total scroll view when the comments field is
                // tapped.
                ScrollView scrollView = (ScrollView) I.findViewById(R.id.receipt_total_scrollview);
                scrollView.fullScroll(View.FOCUS_DOWN);
                break;
        }
    }

    final void updateRating()
    {
        // Called from the rating listener and from c(), so the bar always reflects the rating
        // field after either runs.
        ratingBar.setRating(rating);
    }

    /**
     * Does nothing for rides that are not successful card rides. Otherwise it swaps the spinner
     * with the charged-to line, credits and total amount, starting or clearing the spinner's
     * rotation to match.
     */
    public final void setSpinnerVisible(boolean visible)
    {
        if (getRide().isSuccessfulCcRide())
        {
            ccSpinner.setVisibility(visible ? View.VISIBLE : View.GONE);
            chargedTo.setVisibility(visible ? View.GONE : View.VISIBLE);
            creditsContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
            creditsText.setVisibility(visible ? View.GONE : View.VISIBLE);
            totalAmount.setVisibility(visible ? View.GONE : View.VISIBLE);
            if (!visible)
            {
                ccSpinner.clearAnimation();
            }
            else
            {
                ccSpinner.startAnimation(AnimationUtils.loadAnimation(receiptActivity, R.anim.rotate_forever));
            }
        }
    }

    public final void populateTotals()
    {
        Ride ride = getRide();
        boolean bCreditCard = getRide().isSuccessfulCcRide();

        totalContainer.setVisibility(View.VISIBLE);
        buttonContainer.setVisibility(View.VISIBLE);

        cashContainer.setVisibility(bCreditCard ? View.GONE : View.VISIBLE);
        ccContainer.setVisibility(bCreditCard ? View.VISIBLE : View.GONE);

        // If they had credits to apply, show that
        final double credits = ride.getTotalCredits();

        creditsContainer.setVisibility(credits > 0 ? View.VISIBLE : View.GONE);
        if (credits > 0)
        {
            // A whole amount formatted as 5.00 is shown as 5, while 5.50 keeps its decimals.
            String creditsStr = Utils.formatTwoDecimals(credits).replace(".00", "");
            creditsText.setText(getString(R.string.currency_symbol) + creditsStr + " " + getString(R.string.receipt_applied));

            Animation anim = AnimationUtils.loadAnimation(receiptActivity, R.anim.receipt_rotate_credit);
            // setAnimation attaches the animation to the view rather than starting it with
            // startAnimation.
            creditsContainer.setAnimation(anim);
        }

        if (bCreditCard)
        {
            totalAmount.setText(ride.getEsignatureFormattedAmount());
            chargedTo.setText(getString(R.string.receipt_total_charged_to) + " " + ride.getPaymentMethod().getShortDescription().replace("- ", ""));
        }

        // History rides turn the done button into a rate-driver button; once rated, both the
        // button row and the comments field are hidden.
        if (historyRide != null)
        {
            doneButton.setText(getString(R.string.receipt_rate_driver));

            // Hide the "ride rating" button
            buttonContainer.setVisibility(ride.getRating() == 0 ? View.VISIBLE : View.GONE);

            // Hide the text area for comments
            commentsEdit.setVisibility(ride.getRating() != 0 ? View.GONE : View.VISIBLE);

            if (!bCreditCard)
            {
                // it's the subtitle, so it's a cash ride
                cashRideSubtitle.setText(getString(R.string.receipt_cash_ride));
            }
        }
    }
}
