/*
 * Edits a custom server host, port and SSL flag kept in the "private_prefs" shared preferences.
 * onResume loads the stored "//address:port" value back into the two fields and restores the
 * checkbox. The done button checks for an address, writes all three values, hides the keyboard and
 * finishes with result code 33. EasyTracker calls in onStart and onStop run only once
 * AppProperties reports ready.
 */
package com.drabevia.android.taximagic.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.analytics.tracking.android.EasyTracker;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;

public class CustomHostActivity extends TaxiMagicBaseFragmentActivity implements View.OnClickListener {
    Button doneButton;
    EditText addressEditText;
    EditText portEditText;
    CheckBox sslCheckBox;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.custom_host_activity);
        doneButton = (Button) this.findViewById(R.id.done_button);
        doneButton.setOnClickListener(this);
        addressEditText = (EditText) this.findViewById(R.id.address_edittext);
        portEditText = (EditText) this.findViewById(R.id.port_edittext);
        sslCheckBox = (CheckBox) this.findViewById(R.id.enable_ssl_checkbox);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The EasyTracker call is skipped while AppProperties.isReady() is false. onStop uses the
        // same check.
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
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = TaxiMagicApplication.getInstance().getSharedPreferences("private_prefs", 0);
        // The fields are filled only while the address field is empty, so text typed before the
        // screen was left is not overwritten when it resumes.
        if (addressEditText.getText().length() == 0 && prefs.contains("preferences_custom_host_address")) {
            String customHost = prefs.getString("preferences_custom_host_address", "");
            customHost = customHost.replace("http://", "");
            // Every slash is removed, so "//host:8080" becomes "host:8080". The split at the first
            // colon then gives address "host" and port "8080".
            customHost = customHost.replaceAll("(" + "/" + "+)", "");
            int portIndex = customHost.indexOf(':');
            if (portIndex >= 0) {
                addressEditText.setText(customHost.substring(0, portIndex).replace("//", ""));
                // A stored value ending in a colon, such as "host:", leaves the port field
                // unchanged.
                if (customHost.length() > portIndex + 1) {
                    portEditText.setText(customHost.substring(portIndex + 1));
                }
            } else {
                addressEditText.setText(customHost);
            }
        }
        // Unlike the address, the checkbox is always reset from preferences on resume, so a change
        // that was never saved is lost.
        sslCheckBox.setChecked(TaxiMagicApplication.getInstance().getSharedPreferences("private_prefs", 0).getBoolean
                ("preferences_enable_ssl", false));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.done_button:
                // A blank or whitespace-only address shows a message and returns without saving
                // anything.
                if (addressEditText.getText().toString().trim().length() == 0) {
                    showMessage(R.string.hack_mode_custom_host_no_address);
                    return;
                }

                String port = "";
                if (portEditText.getText().length() > 0) {
                    port = ":" + portEditText.getText().toString();
                }

                SharedPreferences.Editor editor = TaxiMagicApplication.getInstance().getSharedPreferences("private_prefs",
                        MODE_PRIVATE).edit();
                // Stored in the same "//address:port" form that onResume parses. The address is
                // trimmed but the port text is not.
                editor.putString("preferences_custom_host_address",
                        "//" + addressEditText.getText().toString().trim() + port);
                editor.putBoolean("preferences_enable_ssl", sslCheckBox.isChecked());
                // commit() writes synchronously, so the values are saved before the result is set
                // and the activity finishes.
                editor.commit();
                // Hide virtual keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(addressEditText.getWindowToken(), 0);
                setResult(33);
                finish();
                break;
            default:
                break;
        }
    }
}
