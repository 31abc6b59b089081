/*
 * Validation listener for the login form. The no-argument a reads the e-mail and password fields,
 * shows the activity's progress indicator and sends a LoginCommand through ServerCommand. The
 * two-argument a focuses the failing view and shows the rule's a text as its error, and does
 * nothing for views that are not EditText.
 */
package com.drabevia.android.taximagic.view.fragments;

import android.view.View;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.drabevia.android.taximagic.rc.service.LoginCommand;
import com.drabevia.android.taximagic.rc.service.ServerCommand;

class LoginFragment$2
    implements Validator.ValidationListener {

    @Override
    public final void a()
    {
        String email = loginFragment.emailField.getText().toString();
        String password = loginFragment.passwordField.getText().toString();
        loginFragment.activity.showProgress();
        ServerCommand.execute(new LoginCommand(email, password));
    }

    @Override
    public final void a(View view, Rule<?> rule)
    {
        String message = rule.a;
        if(view instanceof EditText)
        {
            view.requestFocus();
            ((EditText)view).setError(message);
        }
    }

    final LoginFragment loginFragment;

    LoginFragment$2(LoginFragment fragment)
    {
        loginFragment = fragment;
    }
}
