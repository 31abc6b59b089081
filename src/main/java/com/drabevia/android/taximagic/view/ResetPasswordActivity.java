/*
 * Lets the user request a password reset by email. onCreate prefills the email field from the
 * "email_address" extra. The reset button validates the normalized address and then runs
 * PasswordResetCommand behind a loading indicator. handleMessage lets the base class try each
 * message first; for code 80 it shows a dialog with the text from msg.obj, and that dialog's
 * callback finishes the activity.
 */
package com.drabevia.android.taximagic.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.google.analytics.tracking.android.EasyTracker;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.service.PasswordResetCommand;
import com.drabevia.android.taximagic.rc.service.ServerCommand;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.rc.util.Utils;
import com.drabevia.android.taximagic.util.ActionBarHelper;

public class ResetPasswordActivity extends TaxiMagicBaseFragmentActivity implements View.OnClickListener {

	private static final String TAG = ResetPasswordActivity.class.getSimpleName();

	private EditText emailField;

	@Override
	public final boolean handleMessage(Message msg) {
		// The base class gets the first look; the local cases run only when it returns false.
		boolean result = super.handleMessage(msg);

		// Debug logging here depends on AppProperties.isLogged().
		if (AppProperties.isLogged()) {
			TM3Log.debug(TAG, "msg.what= " + msg.what + ", ret= " + result);
		}
		if (!result) {
			switch (msg.what) {
			case 80:
				showDialog(getResources().getString(R.string.reset_password_has_been_reset), (String) msg.obj,
						new ResetPasswordActivity$1(this));
				result = true;
				break;
			// Code 30 is matched but left unhandled, which gives the same false result as the
			// default branch.
			case 30:
				result = false;
				break;
			default:
				break;
			}
		}

		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password_activity);
		String emailAddress = getIntent().getStringExtra("email_address");

		emailField = (EditText) findViewById(R.id.emailEdit);	

		// Without the extra, the field keeps its layout contents.
		if(emailAddress != null) {
			emailField.setText(emailAddress);
		} 

		findViewById(R.id.resetButton).setOnClickListener(this);
		findViewById(R.id.cancelButton).setOnClickListener(this);		
		
		actionBarHelper = new ActionBarHelper(this);
		actionBarHelper.setTitle(getString(R.string.reset_password_title));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		if (AppProperties.isReady()) {
			EasyTracker.getInstance((Context)this).a(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (AppProperties.isReady()) {
			EasyTracker.getInstance((Context)this).a();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.cancelButton:
			finish();
			break;
		case R.id.resetButton:
			TaxiMagicApplication.getInstance();
			TaxiMagicApplication.onViewClicked(v, handler);

			String email = Utils.normalize(emailField.getText().toString());

			// Validation order: an empty address shows the enter-valid-email prompt and a
			// malformed one shows invalid_email. Both refocus the field and send nothing; only a
			// valid address reaches the command.
			if (email.length() == 0) {
				showMessage(R.string.reset_password_enter_valid_email);
				emailField.requestFocus();

			} else if(!Utils.isValidEmail(email)) {
				showMessage(R.string.invalid_email);
				emailField.requestFocus();
			} else {
				showLoading();
				ServerCommand.execute(new PasswordResetCommand(email));
			}
			break;
		default:
			break;
		}


	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home button behaves like the Cancel button.
			finish();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}
}
