/*
 * Lets the user type a custom tip percentage, stores it in AppProperties as a percent string,
 * sends message 135 through the application and closes. onCreate wires the layout, the apply
 * button and a two-character length filter. onClick validates and saves the value. Both a
 * successful apply and the home action hide the soft keyboard before finish(). onTextChanged
 * rewrites any other text into a plain non-negative integer with no leading zeros.
 */
package com.drabevia.android.taximagic.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.util.ActionBarHelper;

public class CustomBounceTipActivity extends TaxiMagicBaseFragmentActivity implements TextWatcher, View.OnClickListener {
    EditText tipEditText;
    Button applyButton;
    InputMethodManager inputMethodManager;
    InputFilter inputFilters[];

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.custom_tip_fragment);
        tipEditText = (EditText) this.findViewById(R.id.custom_tip_edittext);
        applyButton = (Button) this.findViewById(R.id.apply_tip_button);
        applyButton.setOnClickListener(this);
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        actionBarHelper = new ActionBarHelper(this);
        actionBarHelper.setTitle(this.getString(R.string.custom_tip));

        // The new array replaces any filters already set on the field, so the two-character cap is
        // the only filter left.
        inputFilters = new InputFilter[1];
        inputFilters[0] = new InputFilter.LengthFilter(2);
        tipEditText.setFilters(inputFilters);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_tip_button:
                // Empty text shows the error on the field and keeps the screen open. Otherwise the
                // parsed number gets a percent sign, so entering 15 stores "15%".
                if (tipEditText.getText() != null && !tipEditText.getText().toString().isEmpty()) {
                    int bounceAmount = Integer.parseInt(tipEditText.getText().toString());
                    AppProperties.getInstance().setBounceTipAmount(bounceAmount + "%");
                    TaxiMagicApplication.getInstance().sendMessage(135);
                    inputMethodManager.hideSoftInputFromWindow(tipEditText.getWindowToken(), 0);
                    finish();
                } else {
                    tipEditText.setError(getString(R.string.custom_tip_error));
                }

                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                ret = true;
                inputMethodManager.hideSoftInputFromWindow(tipEditText.getWindowToken(), 0);
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String string = s.toString();
        // Text that is already a single 0 or a number with no leading zero is left alone. Other
        // text loses its non-digits and leading zeros, so "a07" becomes "7" and "" becomes "0".
        if (!string.matches("((^[0]$)|(^[1-9]\\d*$))")) {
            // remove all non-digits
            string = s.toString().replaceAll("[^\\d]", "");
            string = "" + string;
            // remove all leading zeros
            string = string.replaceAll("^0+(?!$)", "");
            if (string.isEmpty()) {
                string = "0";
            }
            // setText runs the text callbacks again, but the cleaned string now matches the
            // pattern, so no further rewrite happens. The cursor is then moved to the end.
            tipEditText.setText(string);
            Selection.setSelection(tipEditText.getText(), string.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Do nothing
    }
}
