/*
 * Sign-in page inside a RegisterAccountActivity host. onCreateView binds the e-mail and password
 * fields and offers the device's e-mail-named accounts as suggestions. It also gives a new
 * Validator the listener that sends the login request from the two @Required fields. The
 * forgot-password link opens ResetPasswordActivity, passing the typed address when it has an "@".
 * Both helper listener classes read the activity field.
 */
package com.drabevia.android.taximagic.view.fragments;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.view.RegisterAccountActivity;
import com.drabevia.android.taximagic.view.ResetPasswordActivity;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class LoginFragment extends Fragment implements View.OnClickListener, TraceFieldInterface {
    private Button signInButton;
    private Validator validator;

    public static LoginFragment newInstance(String title) {

        LoginFragment fragment = new LoginFragment();

        // The arguments carry a fixed page number of 1 and the caller's title.
        Bundle args = new Bundle();
        args.putInt("pageNum", 1);
        args.putString("pageTitle", title);
        fragment.a(args);

        return fragment;
    }

    RegisterAccountActivity activity;

    @Override
    public final void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        // Fails with ClassCastException under any other host; onCreateView, the click handler and
        // both listener classes rely on this field.
        activity = (RegisterAccountActivity)getActivity();
    }

    @Required(a = 7)
    public AutoCompleteTextView emailField;

    @Required(a = 8)
    EditText passwordField;

    /**
     * Built with the field initialisers, so it already exists when onCreateView hands it to the
     * validator.
     */
    Validator.ValidationListener validationListener = new LoginFragment$2(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login, container, false);

        emailField = (AutoCompleteTextView)v.findViewById(R.id.register_account_sign_in_email_address);
        passwordField = (EditText)v.findViewById(R.id.signin_password_field);

        passwordField.setTypeface(Typeface.DEFAULT);

        v.findViewById(R.id.signin_forgot_password).setOnClickListener(this);

        signInButton = (Button)v.findViewById(R.id.register_account_signin_button);
        signInButton.setOnClickListener(this);

        AutoCompleteTextView editText = emailField;
        AccountManager accountManager = AccountManager.get(activity);
        Account[] accounts = accountManager.getAccounts();

        // Suggest the e-mail addresses of the accounts on the device
        List<String> accountList = new ArrayList<String>();
        for (Account account : accounts)
        {
            // Only names matching the platform e-mail pattern are kept, and contains() drops
            // repeats, so two accounts with the same address give one suggestion.
            if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches() && !accountList.contains(account.name))
                accountList.add(account.name);
        }

        // An empty list still yields a working adapter that shows no suggestions.
        ArrayAdapter<String> personalAdapter = new ArrayAdapter<String>(activity, R.layout.simple_dropdown_item_1line_bugfix, accountList);
        editText.setAdapter(personalAdapter);

        editText.setOnItemClickListener(new LoginFragment$1(this));

        validator = new Validator(activity);
        validator.a = validationListener;
        return v;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.signin_forgot_password:
                // This local Intent named activity hides the field, which is why the field is
                // written as this.activity here.
                Intent activity = new Intent(this.activity, ResetPasswordActivity.class);

                if (emailField.getText() != null) {
                    // A bare name or empty text opens the reset screen with no address filled in.
                    if (emailField.getText().toString().contains("@")) {
                        activity.putExtra("email_address", emailField.getText().toString());
                    }
                }

                // This class defines no onActivityResult, so the result of the reset screen is not
                // read here.
                startActivityForResult(activity, 0);
                break;

            case R.id.register_account_signin_button:
               validator.a();

                this.activity.c();
                break;
            default:
                break;
        }
    }

    public void _nr_setTrace(Trace trace) {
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
