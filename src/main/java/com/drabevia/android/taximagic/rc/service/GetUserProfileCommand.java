/*
 * Fetches the user profile and merges its "user_attributes" and "referral_data" sections into the
 * AppState user. When the profile carries a push flag, that flag is also stored in AppProperties.
 * Success is decided by comparing the user's pk before and after the merge: event 89 signals
 * success and 90 failure. Null or blank responses dispatch 30 and return false.
 */
package com.drabevia.android.taximagic.rc.service;

import android.os.Build;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.User;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.rc.util.Utils;

import org.json.JSONObject;

/**
 * @brief This command gets the user profile and updates the user information in our state object.
 *
 */
public class GetUserProfileCommand extends ServerCommand {
    private static final String TAG = GetUserProfileCommand.class.getSimpleName();

    @Override
    protected final String getPath() {
        return "user_profile";
    }

    @Override
    public final String getHttpMethod() {
        return "get";
    }

    @Override
    public final String getBaseUrl() {
        return AppProperties.getInstance().isCustomServer() && !AppProperties.getInstance().isSslEnabled() ? nonSslBaseUrl : defaultBaseUrl;
    }

    @Override
    public final boolean requiresAuth() {
        return true;
    }

	@Override
    public final boolean parseResults(String result) {
        // Logs the raw response, including a null one, before any checks.
        TM3Log.debug(TAG, result);
        boolean success = false;
        try {
			if (result != null) {
                result = result.trim();
                if (result.length() > 0) {
                    JSONObject json = JSONObjectInstrumentation.init(result);
                    if (!handleErrorResponse(json)) {
                        JSONObject userJson = json.getJSONObject("user_profile");
                        if (userJson.has("push_enabled")) {
                            AppProperties appProperties = AppProperties.getInstance();
                            // On SDK level 7 and below the flag is stored as false regardless of
                            // the server value.
                            if (Build.VERSION.SDK_INT > 7) {
                                appProperties.setAttribute("isPushEnabledKey", Boolean.valueOf(userJson.getBoolean("push_enabled")));
                            } else {
                                appProperties.setAttribute("isPushEnabledKey", Boolean.valueOf(false));
                            }
                        }
                        User user = AppState.getInstance().getUser();
                        // Succeeds only if there was no pk before or the pk did not change.
                        String currentUserPk = Utils.normalize(user.getPk());
                        // getJSONObject throws when either section is absent, ending in
                        // ServerCommandOperationFailedException. If only "referral_data" is
                        // missing, the attributes have already been merged by then.
                        JSONObject userAttributesJSON = userJson.getJSONObject("user_attributes");
                        user.update(userAttributesJSON, true);
                        
                        JSONObject referralDataJSON = userJson.getJSONObject("referral_data");
                        user.update(referralDataJSON, true);
                        
                        // Example: old pk empty gives success; old "123" and new "123" give
                        // success; old "123" and new "456" give event 90. In that last case the
                        // new data has already been merged into the user.
                        if (currentUserPk.length() == 0) {
                            success = true;
                        } else if (currentUserPk.equals(Utils.normalize(user.getPk()))) {
                            success = true;
                        }
                        TaxiMagicApplication.getInstance().dispatchEvent(success ? 89 : 90);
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
