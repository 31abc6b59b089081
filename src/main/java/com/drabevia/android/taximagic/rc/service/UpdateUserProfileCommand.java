/*
 * Sends the user's edited profile and refreshes the stored user from the reply. getParams sends
 * the five profile fields plus the common parameters in a PUT to update_profile. parseResponse
 * updates AppState's user from the returned "user" object and dispatches event 7, or dispatches
 * event 30 when the body is empty. A server error response returns false with no event.
 */
package com.drabevia.android.taximagic.rc.service;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UpdateUserProfileCommand extends ServerCommand {
    private static final String logTag = UpdateUserProfileCommand.class.getSimpleName();

    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    /**
     * All five values are passed through as given; none is checked here.
     */
    private String countryId;

    public UpdateUserProfileCommand(
            String firstName,
            String lastName,
            String email,
            String phone,
            String countryId) {

        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;
        this.countryId = countryId;
    }

    @Override
    protected final String getPath() {
        return "update_profile";
    }

    @Override
    public final String getMethod() {
        return "put";
    }

    @Override
    public final String getBaseUrl() {
        return AppProperties.getInstance().isCustomServer() && !AppProperties.getInstance().isSslEnabled() ? HTTP_BASE_URL : HTTPS_BASE_URL;
    }

    @Override
    public final boolean requiresAuth() {
        return true;
    }

    @Override
    public final List<NameValuePair> getParams() {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>(2);

        nameValuePairs.add(new BasicNameValuePair("first_name", firstName));
        nameValuePairs.add(new BasicNameValuePair("last_name", lastName));
        nameValuePairs.add(new BasicNameValuePair("email", email));
        nameValuePairs.add(new BasicNameValuePair("phone", phone));
        nameValuePairs.add(new BasicNameValuePair("country_id", countryId));

        // The common parameters are appended after the profile fields.
        addCommonParams(nameValuePairs);

        return nameValuePairs;
    }

    @Override
    public final boolean parseResponse(String responseBodyContent) {
        boolean error = false;

        try {
            if (responseBodyContent != null) {
                responseBodyContent = responseBodyContent.trim();
                if (responseBodyContent.length() > 0) {
                    JSONObject jsonObject = JSONObjectInstrumentation.init(responseBodyContent);
                    if (isErrorResponse(jsonObject)) {
                        error = true;
                    } else {
                        // A successful response must contain a "user" object. If it is missing,
                        // getJSONObject throws and the call fails with
                        // ServerCommandOperationFailedException instead of returning false.
                        JSONObject userObj = jsonObject.getJSONObject("user");
                        AppState.getInstance().getUser().update(userObj, true);

                        TaxiMagicApplication.getEventDispatcher().dispatch(7);
                    }
                }
            }

            // A null or whitespace-only body counts as a failure and dispatches event 30. A
            // non-empty body never reaches this branch, whatever the parse outcome.
            if (responseBodyContent == null || responseBodyContent.length() == 0) {
                error = true;
                TaxiMagicApplication.getEventDispatcher().dispatch(30);
            }

            return !error;
        } catch (Throwable e) {
            if (AppProperties.isLoggingEnabled()) {
                TM3Log.error(logTag, e);
            }

            // Rethrown wrapped, so malformed JSON surfaces as an exception rather than a false
            // result.
            throw new ServerCommandOperationFailedException(e);
        }
    }
}
