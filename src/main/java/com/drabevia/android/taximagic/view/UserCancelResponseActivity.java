/*
 * Collects a free-text comment after a cancellation and sends it with UserCancelResponseCommand,
 * together with the "ride_over" flag from the intent (false if absent). Submitting blank text
 * refocuses the field, opens the keyboard and shows a hint instead of sending.
 */
package com.drabevia.android.taximagic.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.rc.service.ServerCommand;
import com.drabevia.android.taximagic.rc.service.UserCancelResponseCommand;
import com.drabevia.android.taximagic.rc.util.Utils;

public class UserCancelResponseActivity extends TaxiMagicBaseFragmentActivity implements View.OnClickListener
{
    private EditText commentsField;
    private boolean rideOver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_cancel_survey_comment);

        rideOver = getIntent().getBooleanExtra("ride_over", false);

        findViewById(R.id.submit_button).setOnClickListener(this);
        commentsField = (EditText) findViewById(R.id.cancel_comments);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_button:
                String message = Utils.normalize(commentsField.getText().toString());

                // Blankness is judged on the normalized text, but the command receives the field's
                // Editable as it is.
                if (message.equals("")) {
                    commentsField.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(commentsField, InputMethodManager.SHOW_IMPLICIT);

                    showMessage(R.string.enter_message_hint);
                } else {
                    InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mInputMethodManager.hideSoftInputFromWindow(commentsField.getWindowToken(), 0);

                    // The activity finishes right after queuing the command, without waiting for
                    // any reply.
                    showProgress();

                    ServerCommand.execute(new UserCancelResponseCommand(
                            commentsField.getText(),
                            rideOver));

                    finish();
                }

                break;
        }
    }
}
