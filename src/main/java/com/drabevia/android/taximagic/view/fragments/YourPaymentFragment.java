/*
 * Shows the payment breakdown for the current ride and lets the rider pick a tip, open info texts
 * on the service fee and magic credits, and confirm payment. The host PayActivity holds the shared
 * state: its fareAmount field is used as the tip percentage, tipAmount as the base fare, and
 * surcharge as their rounded sum, which this fragment both writes and later sends. The tip toggles
 * behave as one radio group through onClick and onCheckedChanged, and each selection ends in
 * updateAmounts, which recomputes tip, credits and total owed and rewrites every amount view. Pay
 * now opens a confirmation alert whose OK button sends a PayCommand and closes the activity.
 */
package com.drabevia.android.taximagic.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.model.Ride;
import com.drabevia.android.taximagic.rc.service.PayCommand;
import com.drabevia.android.taximagic.rc.service.ServerCommand;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.rc.util.Utils;
import com.drabevia.android.taximagic.rc.util.dialogs.AlertDialogManager;
import com.drabevia.android.taximagic.util.AnimationHelper;
import com.drabevia.android.taximagic.view.PayActivity;

import java.util.Currency;
import java.util.Locale;

@Instrumented
public class YourPaymentFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TraceFieldInterface {
    /**
     * Preset tip toggles for 15, 20 and 25 percent, plus a custom toggle that opens the custom tip
     * screen and shows any other percentage; the listeners keep exactly one of them checked after
     * a click.
     */
    ToggleButton tipPercent1Button;
    ToggleButton tipPercent2Button;
    ToggleButton tipPercent3Button;
    ToggleButton tipPercentCustomButton;
    ToggleButton docFeeInfoButton;
    ToggleButton magicCreditInfoButton;

    /**
     * Shows the base fare (payActivity.tipAmount) with a currency symbol; focusing it sends the
     * user back to fare entry.
     */
    EditText fareEditText;
    TextView tipTextView;
    TextView totalOwedTextView;
    TextView magCreditsTextView;
    TextView docFeeAmountTextView;
    TextView magCreditInfoTextView;
    TextView docFeeInfoTextView;

    PayActivity payActivity;
    FragmentManager fragmentManager;
    /**
     * Created anew on each onCreateView and shown in place of this fragment when the custom tip
     * toggle is clicked.
     */
    CustomTipFragment customTipFragment;

    Button payNowButton;

    String logTag = YourPaymentFragment.class.getSimpleName();


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.your_payment_fragment, container, false);

        // The host must be a PayActivity, since all amounts are read from and written to its
        // fields.
        payActivity = (PayActivity) getActivity();

        // View
        tipPercent1Button = (ToggleButton) view.findViewById(R.id.tip_percent_1);
        tipPercent2Button = (ToggleButton) view.findViewById(R.id.tip_percent_2);
        tipPercent3Button = (ToggleButton) view.findViewById(R.id.tip_percent_3);
        tipPercentCustomButton = (ToggleButton) view.findViewById(R.id.tip_percent_custom);
        totalOwedTextView = (TextView) view.findViewById(R.id.total_owed_amount);
        magCreditsTextView = (TextView) view.findViewById(R.id.mag_credits_amount);
        docFeeAmountTextView = (TextView) view.findViewById(R.id.doc_fee_amount);
        magCreditInfoTextView = (TextView) view.findViewById(R.id.mag_credit_info);
        docFeeInfoButton = (ToggleButton) view.findViewById(R.id.doc_fee_info_button);
        magicCreditInfoButton = (ToggleButton) view.findViewById(R.id.magic_credit_info_button);
        docFeeInfoTextView = (TextView) view.findViewById(R.id.doc_fee_info);
        payNowButton = (Button) view.findViewById(R.id.pay_now_button);

        // Listeners
        tipPercent1Button.setOnClickListener(this);
        tipPercent2Button.setOnClickListener(this);
        tipPercent3Button.setOnClickListener(this);
        tipPercentCustomButton.setOnClickListener(this);
        // Both listener kinds are needed: onClick re-checks a button the user just toggled off,
        // while onCheckedChanged unchecks the others and recalculates.
        tipPercent1Button.setOnCheckedChangeListener(this);
        tipPercent2Button.setOnCheckedChangeListener(this);
        tipPercent3Button.setOnCheckedChangeListener(this);
        tipPercentCustomButton.setOnCheckedChangeListener(this);
        docFeeInfoButton.setOnClickListener(this);
        magicCreditInfoButton.setOnClickListener(this);
        payNowButton.setOnClickListener(this);

        // Fare Amount and Tip Amount
        fareEditText = (EditText) view.findViewById(R.id.fare_edittext_amount);
        tipTextView = (TextView) view.findViewById(R.id.tip_textview_amount);

        customTipFragment = new CustomTipFragment();
        fragmentManager = getActivity().getSupportFragmentManager();

        // Change action bar title
        payActivity.c().a(payActivity.getString(R.string.your_payment));

        // Gaining focus sets the activity's fare-editing flag and then runs the fragment-manager
        // calls logged as a pop back to the fare amount fragment; losing focus clears the flag.
        fareEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    payActivity.setFareEditing(false);
                } else {
                    payActivity.setFareEditing(true);

                    // Pop back stack to Enter Fare Amount Fragment
                    fragmentManager.c();
                    fragmentManager.a().c();

                    TM3Log.log(logTag, "Popped back to Fare Amount Fragment");
                }
            }
        });

        // Checking the 15 percent toggle fires onCheckedChanged, which unchecks the rest and runs
        // updateAmounts; if the toggle is already checked, no event fires.
        if (payActivity.fareAmount == 15) {
            tipPercent1Button.setChecked(true);
        }

        return view;
    }

    @Override
    public final void d(Bundle savedInstanceState)
    {
        // Runs updateAmounts after the superclass call so restored views show the activity's
        // current values.
        super.d(savedInstanceState);
        updateAmounts();
        TM3Log.log(logTag, "onViewStateRestored");
    }

    /**
     * To be fired on check changes to the tip percent buttons
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Only a change to checked acts; each preset stores its percentage in fareAmount, while
        // the custom toggle leaves fareAmount as it is and only recalculates.
        switch (buttonView.getId()) {
            case R.id.tip_percent_1:
                if (isChecked) {
                    payActivity.fareAmount = 15.0;
                    // Unchecking a sibling re-enters this method with isChecked false, which falls
                    // through without effect, so there is no loop.
                    tipPercent2Button.setChecked(false);
                    tipPercent3Button.setChecked(false);
                    tipPercentCustomButton.setChecked(false);
                    updateAmounts();
                }
                break;
            case R.id.tip_percent_2:
                if (isChecked) {
                    payActivity.fareAmount = 20.0;
                    tipPercent1Button.setChecked(false);
                    tipPercent3Button.setChecked(false);
                    tipPercentCustomButton.setChecked(false);
                    updateAmounts();
                }
                break;
            case R.id.tip_percent_3:
                if (isChecked) {
                    payActivity.fareAmount = 25.0;
                    tipPercent2Button.setChecked(false);
                    tipPercent1Button.setChecked(false);
                    tipPercentCustomButton.setChecked(false);
                    updateAmounts();
                }
                break;
            case R.id.tip_percent_custom:
                if (isChecked) {
                    tipPercent2Button.setChecked(false);
                    tipPercent3Button.setChecked(false);
                    tipPercent1Button.setChecked(false);
                    updateAmounts();

                    TM3Log.log(logTag, "Custom Percent Check Changed");
                }
                break;
        }
    }

    @Override
    public final void f() {
        // After the superclass call, keeps each info toggle in step with its text: a toggle is
        // unchecked when its info text is not on screen.
        super.f();

        // Uncheck the info buttons whose info text is not shown
        if (!docFeeInfoTextView.isShown()) {
            docFeeInfoButton.setChecked(false);
        }

        if (!magCreditInfoTextView.isShown()) {
            magicCreditInfoButton.setChecked(false);
        }
    }

    /**
     * Recomputes every amount from the activity state and rewrites all views. Example: fareAmount
     * 15, tipAmount 40, service fee 2, magic credits 10 gives tip 6.00, surcharge 46.00, left-over
     * credits 10 - 46 - 2 = -38 shown as 0.00, credits applied 10.00 and total owed 46 + 2 - 10 =
     * 38.00.
     */
    public final void updateAmounts() {

        Ride ride;
        Double totalMagicCreditsApplied = 0.0;
        Double magicCreditsLeftOver = 0.0;

        // The ride is dereferenced below without a check, so it must be non-null when this runs.
        ride = AppState.getInstance().getRide();

        // Update TextViews with decimals where necessary
        Double temp = (payActivity.fareAmount / 100d) * payActivity.tipAmount;
        // Locale.US forces a '.' decimal separator so Float.parseFloat can read the text back in
        // any default locale; this rounds fare plus tip to cents, e.g. 48.005 becomes 48.01 or
        // 48.00 depending on the double's exact binary value.
        payActivity.surcharge = Float.parseFloat(String.format(Locale.US, "%.2f",(temp + payActivity.tipAmount)));

        // Negative when the credits do not cover surcharge plus service fee.
        Double leftOverCredits =  ride.getMagicCredits() - payActivity.surcharge - payActivity.getServiceFee();

        // Update tip percent buttons so they reflect the current percentage
        if (payActivity.fareAmount != 15.0 && payActivity.fareAmount != 20.0 && payActivity.fareAmount != 25.0) {
            tipPercentCustomButton.setChecked(true);
            // The cast truncates, so a percentage of 17.5 is labelled 17%.
            tipPercentCustomButton.setText(String.valueOf((int) payActivity.fareAmount) + payActivity.getString(R.string.percent_symbol));
        } else {
            switch ((int)payActivity.fareAmount)
            {
                case 15:
                    tipPercent1Button.setChecked(true);
                    break;
                case 20:
                    tipPercent2Button.setChecked(true);
                    break;
                case 25:
                    tipPercent3Button.setChecked(true);
                    break;
                default:
                    break;
            }
        }

        // If amounts are calculated properly they are greater than zero,
        // if not, it means that there are not enough magic credits
        if (leftOverCredits < 0) {
            magicCreditsLeftOver = 0.0;
        } else {
            magicCreditsLeftOver = leftOverCredits;
        }

        // If there are more magic credits than the amount actually owed
        // applied magic credits are only the amount owed
        if (ride.getMagicCredits() > (payActivity.surcharge + payActivity.getServiceFee())) {
            totalMagicCreditsApplied = payActivity.surcharge + payActivity.getServiceFee();
        } else {
            totalMagicCreditsApplied = ride.getMagicCredits();
        }

        // Magic Credit Info, Magic Credits left and total Magic Credits Applied
        String magicCreditText = getActivity().getString(R.string.magic_credit_description) + Currency.getInstance(AppState.getInstance().getProvider().getCurrencyType()).getSymbol() + String.format("%.2f", magicCreditsLeftOver);
        magCreditInfoTextView.setText(magicCreditText);

        String docFee = Currency.getInstance(AppState.getInstance().getProvider().getCurrencyType()).getSymbol() + String.format("%.2f", payActivity.getServiceFee());
        docFeeAmountTextView.setText(docFee);

        // Shown as a negative figure with no currency symbol, since it is subtracted from the
        // total.
        String magicCreditsApplied = String.format("-%.2f", totalMagicCreditsApplied);
        magCreditsTextView.setText(magicCreditsApplied);

        // Set Tip Amount to TextView with Currency Symbol
        String tip = Currency.getInstance(AppState.getInstance().getProvider().getCurrencyType()).getSymbol() + String.format("%.2f", temp);
        tipTextView.setText(tip);

        // Format fare amount and set to editable fare amount field
        String fare = Currency.getInstance(AppState.getInstance().getProvider().getCurrencyType()).getSymbol() + String.format("%.2f", payActivity.tipAmount);
        // EDITABLE keeps the field's text editable after it is replaced.
        fareEditText.setText(fare, TextView.BufferType.EDITABLE);

        // Calculate total owed by subtracting the applied magic credits.
        // Applying a set number of magic credits means that the total owed must be lower
        // by this amount.
        double totalOwedAmount = payActivity.surcharge + payActivity.getServiceFee() - totalMagicCreditsApplied;

        // Set total owed amount to total owed text view, setting currency programmatically
        String totalOwed = Currency.getInstance(AppState.getInstance().getProvider().getCurrencyType()).getSymbol() + String.format("%.2f", totalOwedAmount);
        totalOwedTextView.setText(totalOwed);
    }

    @Override
    public void onClick(View v) {
        Ride ride;

        // Clicking a toggle flips its checked state before onClick runs, so re-checking here stops
        // a tip toggle from being turned off by a second click.
        switch(v.getId()) {

            case R.id.tip_percent_1:
                tipPercent1Button.setChecked(true);
                break;

            case R.id.tip_percent_2:
                tipPercent2Button.setChecked(true);
                break;

            case R.id.tip_percent_3:
                tipPercent3Button.setChecked(true);
                break;

            case R.id.tip_percent_custom:
                tipPercentCustomButton.setChecked(true);

                // Keep percent on button
                if (payActivity.fareAmount != 15.0 && payActivity.fareAmount != 20.0 && payActivity.fareAmount != 25.0) {
                    tipPercentCustomButton.setChecked(true);
                    tipPercentCustomButton.setText(String.valueOf((int) payActivity.fareAmount) + payActivity.getString(R.string.percent_symbol));
                }

                // The transaction takes this fragment, then customTipFragment with
                // fragment_container and the custom_tip_fragment tag, and is then committed
                // through the chained calls.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().a();

                transaction.c(this);
                transaction.a(R.id.fragment_container, customTipFragment, "custom_tip_fragment");
                transaction.a().c();
                break;

            case R.id.doc_fee_info_button:
                // toggleInfo picks the text by view id; the log records that id.
                toggleInfo(docFeeInfoTextView);
                TM3Log.log(logTag, String.valueOf(docFeeInfoTextView.getId()));
                break;

            case R.id.magic_credit_info_button:
                toggleInfo(magCreditInfoTextView);
                TM3Log.log(logTag, String.valueOf(magCreditInfoTextView.getId()));
                break;

            case R.id.pay_now_button:

                ride = AppState.getInstance().getRide();

                // Set Alert Title
                String alertTitle;
                alertTitle = getActivity().getString(R.string.payment_confirmation);

                // Set Alert Message
                String alertMessage;
                // Uses the displayed total text, so the confirmation shows exactly the amount on
                // screen, currency symbol included.
                alertMessage = String.format(getActivity().getString(R.string.payment_confirmation_message), totalOwedTextView.getText());

                // Set Button Listeners
                final View.OnClickListener positiveButtonListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View _clickListener) {

                        boolean canSubmitPaymentInfo = false;
                        // Send the payment, then close the current activity
                        String surcharge = Utils.normalize(String.valueOf(payActivity.surcharge));
                        if (surcharge.length() != 0) {
                            canSubmitPaymentInfo = true;
                            Ride ride = AppState.getInstance().getRide();
                            // With no ride, no command is sent, yet the dialog is still dismissed
                            // and the activity closed below.
                            if (ride != null) {
                                PayCommand pc = new PayCommand(surcharge, ride.getRideId());
                                ServerCommand.send(pc);
                            }
                        }
                        if (canSubmitPaymentInfo) {
                            AlertDialogManager.getInstance().dismiss();
                            // finish is called before onPaymentSent, so onPaymentSent runs on an
                            // activity already marked as finishing.
                            payActivity.finish();
                            payActivity.onPaymentSent();
                        }
                    }
                };

                final View.OnClickListener negativeButtonListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View _clickListener) {

                        // Records a tracking event and closes the dialog, leaving the user on this
                        // screen with no payment sent.
                        TaxiMagicApplication.getInstance().trackEvent(113);

                        AlertDialogManager.getInstance().dismiss();
                    }
                };

                payActivity.showAlert(alertTitle, alertMessage,
                        payActivity.getString(R.string.ok), positiveButtonListener,
                        payActivity.getString(R.string.cancel), negativeButtonListener);

                break;

            default:
                break;
        }
    }

    /**
     * Shows the given info text if it is hidden and hides it if shown, using AnimationHelper;
     * views other than the two info texts are ignored.
     */
    private void toggleInfo(View v) {
        switch (v.getId()) {
            case R.id.mag_credit_info:
                if (magCreditInfoTextView.isShown()) {
                    AnimationHelper.hide(getActivity(), magCreditInfoTextView);
                } else {
                    AnimationHelper.show(getActivity(), magCreditInfoTextView);
                }
                break;
            case R.id.doc_fee_info:
                if (docFeeInfoTextView.isShown()) {
                    AnimationHelper.hide(getActivity(), docFeeInfoTextView);
                } else {
                    AnimationHelper.show(getActivity(), docFeeInfoTextView);
                }
                break;
        }
    }

    public void onStart() {
        // Reports the start to ApplicationStateMonitor after the superclass has started.
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted();

    }

    public void onStop() {
        // Reports the stop to the same monitor, balancing the activityStarted call in onStart.
        super.onStop();
        com.newrelic.agent.android.background.ApplicationStateMonitor.getInstance().activityStopped();
    }

}
