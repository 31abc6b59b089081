/*
 * Posts the login name and password to the authenticate endpoint as form parameters from
 * getParams, and marks itself as an auth request. On a non-error response it merges the returned
 * "user" object into the AppState user, stores the password through AppProperties and dispatches
 * event 85. Null or blank responses dispatch event 30, and any parse failure is wrapped in
 * ServerCommandOperationFailedException.
 */
package com.drabevia.android.taximagic.rc.service;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.User;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * @brief Login command used to log the user into the server.
 *
 */
public class LoginCommand extends ServerCommand {

    private static final String TAG = LoginCommand.class.getSimpleName();
    /**
     * Kept from the constructor so getParams can send them and parseResults can store the password
     * after a successful login.
     */
    String username;
    String password;

    public LoginCommand(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    protected final String getPath() {
        return "authenticate";
    }

    @Override
    public final String getHttpMethod() {
        return "post";
    }

    @Override
    public final String getBaseUrl() {
        return AppProperties.getInstance().isCustomServer() && !AppProperties.getInstance().isSslEnabled() ? nonSslBaseUrl : defaultBaseUrl;
    }

    @Override
    public final List<NameValuePair> getParams() {
        // Two pairs, sent under the names "login" and "password".
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs.add(new BasicNameValuePair("login", username));
        nameValuePairs.add(new BasicNameValuePair("password", password));
        return nameValuePairs;
    }

    @Override
    protected final boolean isAuthRequest() {
        return true;
    }

	@Override
    public final boolean parseResults(String result) {
        boolean success = false;
        try {
                if (result != null) {
                    result = result.trim();
                    if (result.length() > 0) {
                        JSONObject json = JSONObjectInstrumentation.init(result);
                        if (!handleErrorResponse(json)) {
                            User user = AppState.getInstance().getUser();
                            // getJSONObject throws when "user" is absent; the password is then not
                            // stored and no event is dispatched.
                            JSONObject u = json.getJSONObject("user");
                            user.update(u, true);
                            AppProperties.getInstance();
                            // Runs only after the user update returns, so a throwing update leaves
                            // the stored password unchanged.
                            AppProperties.setUserPassword(password);
                            TaxiMagicApplication.getInstance().dispatchEvent(85);
                            // True only on this path; an error response returns false without
                            // dispatching any event here.
                            success = true;
                        }
                    } else {
                        TaxiMagicApplication.getInstance().dispatchEvent(30);
                    }
                } else {
                    TaxiMagicApplication.getInstance().dispatchEvent(30);
                }
        } catch (Throwable e) {
            if (AppProperties.isLogged()) {
                TM3Log.logException(TAG, e);
            }
            throw new ServerCommandOperationFailedException(e);
        }
        return success;
    }
}
