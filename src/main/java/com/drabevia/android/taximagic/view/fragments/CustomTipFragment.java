/*
 * Lets the user enter a whole-number tip and apply it to the payment screen. onCreateView wires
 * the apply button, the keyboard done action and a text watcher to one edit field. The watcher
 * keeps the text a plain digit string. applyTip parses it into PayActivity.tipAmount and calls
 * updateAmounts on the fragment tagged "your_payment_fragment", the tag FareAmountFragment
 * registers.
 */
package com.drabevia.android.taximagic.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.view.PayActivity;

@Instrumented
public class CustomTipFragment extends Fragment implements TextWatcher, View.OnClickListener, TraceFieldInterface {
    private String tag = CustomTipFragment.class.getSimpleName();
    EditText customTipEditText;
    Button applyButton;
    YourPaymentFragment yourPaymentFragment;
    FragmentManager fragmentManager;
    PayActivity payActivity;
    InputFilter[] inputFilters;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.custom_tip_fragment, container, false);

        applyButton = (Button)v.findViewById(R.id.apply_tip_button);
        applyButton.setOnClickListener(this);
        customTipEditText = (EditText)v.findViewById(R.id.custom_tip_edittext);

        payActivity = (PayActivity)getActivity();
        // The tagged fragment must already exist, since applyTip calls updateAmounts on this field
        // without a null check.
        yourPaymentFragment = (YourPaymentFragment)payActivity.getSupportFragmentManager().a("your_payment_fragment");

        fragmentManager = getActivity().getSupportFragmentManager();

        payActivity.c().a(payActivity.getString(R.string.custom_tip));

        customTipEditText.requestFocus();
        payActivity.setKeyboardVisible(true);

        customTipEditText.setOnEditorActionListener(new CustomTipFragment$1(this));

        inputFilters = new InputFilter[1];
        // Two characters cap the tip at 99, so applyTip parses at most two digits.
        inputFilters[0] = new InputFilter.LengthFilter(2);
        customTipEditText.setFilters(inputFilters);
        customTipEditText.addTextChangedListener(this);

        return v;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply_tip_button:
                applyTip();
                break;

            default:
                break;
        }
    }

    public final void applyTip() {
        if(customTipEditText.getText() == null || customTipEditText.getText().toString().equals("")) {
            customTipEditText.setError(payActivity.getString(R.string.custom_tip_error));
        } else {
            payActivity.setKeyboardVisible(false);
            // Only whole numbers are taken, so "15" becomes 15, and the value is stored on the
            // shared activity before updateAmounts is called.
            int customTip = Integer.parseInt(customTipEditText.getText().toString());
            payActivity.tipAmount = customTip;
            yourPaymentFragment.updateAmounts();
            fragmentManager.c();
            fragmentManager.a().c();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Keep only digits without leading zeros; an empty value becomes "0"
        if (!s.toString().matches("((^[0]$)|(^[1-9]\\d*$))")) {
            String temp = "" + s.toString().replaceAll("[^\\d]", "");
            temp = temp.replaceAll("^0+(?!$)", "");
            if (temp.isEmpty()) {
                temp = "0";
            }
            customTipEditText.setText(temp);
            // Puts the cursor after the last digit so typing continues at the end of the rewritten
            // text.
            Selection.setSelection(customTipEditText.getText(), temp.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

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
