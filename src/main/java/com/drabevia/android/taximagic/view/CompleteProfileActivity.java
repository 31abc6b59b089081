/*
 * Form for completing the user's profile: it prefills name, email and phone from the current User,
 * validates the input on save, and sends an UpdateUserProfileCommand. Country codes for the phone
 * field come from AppState; when none are cached, onResume requests them, and message 106 fills
 * the spinner once they arrive. The outcome arrives as handler messages. Success closes the screen
 * with result 26, while a taken phone number, a taken email or a too-long phone number shows an
 * alert and focuses the field to fix.
 */
package com.drabevia.android.taximagic.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.analytics.tracking.android.EasyTracker;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.custom.CountryCodePhoneEditText;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.User;
import com.drabevia.android.taximagic.rc.service.GetCountriesCommand;
import com.drabevia.android.taximagic.rc.service.ServerCommand;
import com.drabevia.android.taximagic.rc.service.UpdateUserProfileCommand;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.rc.util.Utils;
import com.drabevia.android.taximagic.util.ActionBarHelper;

import java.util.regex.Pattern;

public class CompleteProfileActivity extends TaxiMagicBaseFragmentActivity implements View.OnClickListener {

    private static final String logTag = CompleteProfileActivity.class.getSimpleName();
    private EditText firstNameField;
    private EditText lastNameField;
    private EditText emailField;
    private EditText phoneField;
    private CountryCodePhoneEditText countryCodeField;




    @Override
    public final boolean handleMessage(Message msg) {
        boolean ret = super.handleMessage(msg);
        if (AppProperties.isLogged()) {
            TM3Log.debug(logTag, "msg.what= " + msg.what + ", ret= " + ret);
        }
        if (!ret) {
            switch(msg.what) {
                case 7:
                    setResult(26);
                    finish();
                    return true;
                case 106:
                    countryCodeField.loadCountryCodes();
                    return true;
                case 108:
                    this.showAlert(getResources().getString(R.string.problem_saving_profile), getResources().getString(R.string.phone_number_taken));
                    phoneField.requestFocus();
                    return true;
                case 109:
                    this.showAlert(getResources().getString(R.string.problem_saving_profile), getResources().getString(R.string.email_taken));
                    emailField.requestFocus();
                    return true;
                case 125:
                    this.showAlert(getResources().getString(R.string.problem_saving_profile), getResources().getString(R.string.phone_number_too_long));
                    phoneField.requestFocus();
                    return true;
            }
        }
        return ret;
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complete_profile_activity);
        User u = AppState.getInstance().getUser();
        firstNameField = (EditText) findViewById(R.id.complete_profile_first_name);
        firstNameField.setText(Utils.normalize(u.getFirstName()));
        lastNameField = (EditText) findViewById(R.id.complete_profile_last_name);
        lastNameField.setText(Utils.normalize(u.getLastName()));
        emailField = (EditText) findViewById(R.id.complete_profile_email);
        phoneField = (EditText) findViewById(R.id.complete_profile_phone_number);
        // The field shows the stored prefix joined to the normalized number, so the digits checked
        // on save include that prefix.
        String userPhone = AppState.getInstance().getPhonePrefix() +
                Utils.normalize(u.getPhoneNumber());
        phoneField.setText(Utils.formatPhoneNumber(userPhone));
        countryCodeField = new CountryCodePhoneEditText(this,
                                                        R.id.complete_profile_country_codes_spinner,
                                                        R.id.complete_profile_country_codes_spinner_extension,
                                                        R.id.complete_profile_phone_number);
        emailField.setText(Utils.normalize(u.getEmail()));
        
        if (AppState.getInstance().getCountryNames().length > 0) {
            countryCodeField.loadCountryCodes();
        }
        findViewById(R.id.saveButton).setOnClickListener(this);
        actionBarHelper = new ActionBarHelper(this);
        actionBarHelper.setTitleWithoutHome(getString(R.string.complete_profile));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
        case android.R.id.home:
            // Home closes the form without saving and without setting a result.
            finish();
            break;
        default:
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch repeats on every resume while AppState still has no country names, each time
        // behind a progress dialog.
        if (AppState.getInstance().getCountryNames().length == 0) {
            showProgressDialog();
            ServerCommand.execute(new GetCountriesCommand());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (AppProperties.isReady()) {
            EasyTracker.getInstance(this).a(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (AppProperties.isReady()) {
            EasyTracker.getInstance(this).a();
        }
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
        case R.id.saveButton:
            // Checks run in field order, and each failure breaks out of the switch, so only the
            // first problem is reported and focused, and nothing is sent.
            String fname = Utils.normalize(firstNameField.getText().toString());
            if (fname.length() == 0) {
                showMessage(R.string.first_name_required);
                firstNameField.requestFocus();
                break;
            }
            String lname = Utils.normalize(lastNameField.getText().toString());
            if (lname.length() == 0) {
                showMessage(R.string.last_name_required);
                lastNameField.requestFocus();
                break;
            }
            String email = Utils.normalize(emailField.getText().toString());
            if (email.length() == 0) {
                showMessage(R.string.email_required);
                emailField.requestFocus();
                break;
            }
            if (!Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")
                    .matcher(email).matches()) {
                showMessage(R.string.invalid_email);
                emailField.requestFocus();
                break;
            }
            // All non-digits are stripped before counting, so "(555) 123-4567" becomes 5551234567
            // and meets the ten-digit minimum, while "555-1234" gives seven digits and is
            // rejected.
            String phone = Utils.normalize(phoneField.getText().toString()).replaceAll("\\D+","");
            if (phone.length() == 0) {
                showMessage(R.string.phone_number_required);
                phoneField.requestFocus();
                break;
            }
            else if (phone.length() < 10) {
                showMessage(R.string.phone_number_is_too_short_at_least_ten_digits);
                phoneField.requestFocus();
                break;
            }
            else {
                showProgressDialog();
                // The command gets the digits-only phone and the country id currently held in
                // AppState.
                ServerCommand.execute(new UpdateUserProfileCommand(fname, lname, email, phone, AppState.getInstance().getCountryId()));
                break;
            }
        default:
            break;
        }
    }


}
