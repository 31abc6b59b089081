/*
 * Fetches cancel choices with authentication and refills AppState.choices. The choices are cleared
 * before the response is checked, so a null, blank or error response leaves the list empty; null
 * or blank responses also dispatch event 30. Each array item's "cancel_choice" object becomes a
 * Choice. The method returns true after any non-error response, even one with no choices, and
 * dispatches no completion event of its own.
 */
package com.drabevia.android.taximagic.rc.service;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.Choice;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetUserCancelChoicesCommand
        extends ServerCommand {
    private static final String TAG = GetUserCancelChoicesCommand.class.getSimpleName();

    @Override
    protected final String getPath() {
        return "user_cancel_choices";
    }

    @Override
    public final String getHttpMethod() {
        return "get";
    }

    @Override
    public final String getBaseUrl() {
        return AppProperties.getInstance().isCustomServer() && !AppProperties.getInstance().isSslEnabled()
                ? nonSslBaseUrl : defaultBaseUrl;
    }

    @Override
    public final boolean requiresAuth() {
        return true;
    }

    @Override
    public final boolean parseResults(
            String result) {
        boolean eventDispatched = false;
        try {
            AppState appState = AppState.getInstance();

            // Runs before any null or error check, so every call starts from an empty list.
            appState.clearChoices();
            if (result != null) {
                result = result.trim();
                if (result.length() > 0) {
                    JSONObject json =
                            JSONObjectInstrumentation.init(
                                    result);

                    if (!handleErrorResponse(json)) {
                        JSONArray c = json.optJSONArray("cancel_choices");
                        if (c != null) {
                            int count = c.length();
                            if (count > 0) {
                                for (int i = 0; i < count; i++){
                                    JSONObject obj = c.getJSONObject(i).optJSONObject("cancel_choice");
                                    if (obj != null) {
                                        Choice choice = new Choice(obj);
                                        TM3Log.debug(TAG, "Choice " + choice.toString());
                                        synchronized (appState) {
                                            // Each add takes the AppState monitor on its own, as
                                            // the other commands do for shared lists.
                                            appState.choices.add(choice);
                                        }
                                    }
                                }
                            }
                        }

                        // True for any non-error response, including a missing or empty
                        // "cancel_choices" array.
                        eventDispatched = true;
                    }
                } else {
                    TaxiMagicApplication.getInstance().dispatchEvent(30);
                }
            } else {
                TaxiMagicApplication.getInstance().dispatchEvent(30);
            }
        } catch (Throwable e) {
            // Unlike the other commands here, the exception is logged regardless of
            // AppProperties.isLogged() before being wrapped and rethrown.
            TM3Log.logException(TAG, e);
            throw new ServerCommandOperationFailedException(e);
        }
        return eventDispatched;
    }
}
