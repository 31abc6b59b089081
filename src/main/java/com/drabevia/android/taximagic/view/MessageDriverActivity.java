/*
 * Lets the user write a message to the driver of the current ride and send it to the server.
 * Tapping the send button normalizes the typed text. If the result is empty, it refocuses the
 * field, shows the keyboard and a hint. Otherwise it hides the keyboard and, when AppState holds a
 * ride, shows progress and sends a MessageDriverCommand with that ride's id. Server replies reach
 * handleMessage, where message 53, if the base class leaves it unhandled, closes the screen.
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
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.Ride;
import com.drabevia.android.taximagic.rc.service.MessageDriverCommand;
import com.drabevia.android.taximagic.rc.service.ServerCommand;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.rc.util.Utils;
import com.drabevia.android.taximagic.util.ActionBarHelper;

public class MessageDriverActivity extends TaxiMagicBaseFragmentActivity implements View.OnClickListener {
    private static final String logTag = MessageDriverActivity.class.getSimpleName();

    private EditText messageEditText;

    @Override
    public final boolean handleMessage(Message msg) {
        // The base class gets the first chance at every message, and the switch runs only when it
        // returns false. Message 53 closes the screen and reports handled. Message 30 stays false,
        // and any other code passes through with the base class's answer.
        boolean ret = super.handleMessage(msg);
        if (AppProperties.isLogged()) {
            TM3Log.debug(logTag, "msg.what= " + msg.what + ", ret= " + ret);
        }
        if (!ret) {
            switch (msg.what) {
                case 53:
                    finish();
                    ret = true;
                    break;

                case 30:
                    ret = false;
                    break;
            }
        }
        return ret;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_driver_activity);
        
        messageEditText = (EditText) findViewById(R.id.messageDriverEditText);
        
        findViewById(R.id.sendMessageButton).setOnClickListener(this);
        
        // actionBarHelper is an inherited field; it is assigned here on every creation, before the
        // title is set from a string resource.
        actionBarHelper = new ActionBarHelper(this);
        actionBarHelper.setTitle(getString(R.string.book_taxi_your_taxi));
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // This tracker call and the one in onStop sit behind the same readiness check, so both run
        // or neither runs.
        if (AppProperties.isReady()) {
            EasyTracker.a((Context) this).a(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (AppProperties.isReady()) {
            EasyTracker.a((Context) this).a();
        }
    }
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            // Up/home closes the screen; every other item is left to the base class.
            case android.R.id.home:
                finish();
                ret =true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendMessageButton:
                String text = Utils.normalize(messageEditText.getText().toString());
                // The check uses the normalized text, so input that normalize reduces to nothing
                // counts as an empty message.
                if (text.length() == 0) {
                    messageEditText.requestFocus();
                    EditText input = messageEditText;
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                    showMessage(R.string.enter_message_hint);
                    // Leaving the switch here means nothing is sent and no progress is shown.
                    break;
                }
                final View editText = messageEditText;
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                
                Ride ride = AppState.getInstance().getRide();
                // With no current ride the keyboard is still hidden, but no progress appears and
                // nothing is sent.
                if (ride != null) {
                    showProgress();
                    MessageDriverCommand cmd = new MessageDriverCommand(text, ride.getRideId());
                    ServerCommand.send(cmd);
                }
                
                break;
        }
        
    }
}
