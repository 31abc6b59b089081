/*
 * Collects the fare amount in a PaymentView before moving on to the payment fragment. onCreateView
 * limits the field to six characters, creates a fresh YourPaymentFragment and attaches the next
 * button and a keyboard handler. Both paths check paymentView.isValid(), hide the keyboard and
 * call validateAmount. Only when it returns true do they build a transaction naming that fragment
 * "your_payment_fragment".
 */
package com.drabevia.android.taximagic.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.custom.PaymentView;
import com.drabevia.android.taximagic.view.PayActivity;

@Instrumented
public class FareAmountFragment extends Fragment implements View.OnClickListener, TraceFieldInterface {

    private static final String TAG = FareAmountFragment.class.getSimpleName();
    Button nextButton;
    PaymentView paymentView;
    private String amountText = "0";
    PayActivity payActivity;
    YourPaymentFragment yourPaymentFragment;
    InputFilter[] inputFilters;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fare_fragment, container, false);

        nextButton = (Button)v.findViewById(R.id.fare_amount_next_button);
        nextButton.setOnClickListener(this);
        paymentView = (PaymentView)v.findViewById(R.id.fare_amount_edittext);

        payActivity = (PayActivity)getActivity();

        paymentView.requestFocus();
        // A new instance is made on each onCreateView, so every pass through this screen hands a
        // fresh payment fragment to the transaction.
        yourPaymentFragment = new YourPaymentFragment();

        inputFilters = new InputFilter[1];
        // The six characters include any decimal point, so "123.45" is the longest two-decimal
        // amount.
        inputFilters[0] = new InputFilter.LengthFilter(6);
        paymentView.setFilters(inputFilters);

        paymentView.setOnEditorActionListener(new FareAmountFragment$1(this));

        return v;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fare_amount_next_button:
                if (paymentView.isValid()) {
                    payActivity.setKeyboardVisible(false);
                    if (validateAmount()) {
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.a();
                        // Passes this fragment itself, where the keyboard handler passes whatever
                        // fragment_container holds.
                        fragmentTransaction.c(this);
                        fragmentTransaction.a(R.id.fragment_container, yourPaymentFragment, "your_payment_fragment");
                        fragmentTransaction.a().c();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Checks and stores at once: a non-empty field is parsed with Double.parseDouble into
     * PayActivity.fareAmount, so "12.5" gives 12.5. Empty text shows the fare error and returns
     * false, leaving fareAmount unchanged.
     */
    public final boolean validateAmount() {
        boolean valid = true;
        if(paymentView.getText() == null || paymentView.getText().toString().equals("")) {
            paymentView.setError(payActivity.getString(R.string.fare_amount_error));
            valid = false;
        } else {
            payActivity.fareAmount = Double.parseDouble(paymentView.getText().toString());
            valid = true;
        }

        return valid;
    }

    public void onStart() {
        super.onStart();
        // Reported after the framework start, paired with activityStopped in onStop.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
