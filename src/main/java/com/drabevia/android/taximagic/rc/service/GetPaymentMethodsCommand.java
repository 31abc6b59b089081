/*
 * Fetches the user's payment methods and stores them on the AppState user: the general ones, or
 * those for one provider when a provider id was given. parseResults applies an optional
 * "payment_message" and clears both method lists. It then builds a PaymentMethod from each array
 * item's "payment_method" object and stores the result in the provider list or the general list.
 * Event 114 marks the provider case and 11 the general case, and it is dispatched even when the
 * array is missing; a null or blank response dispatches 30.
 */
package com.drabevia.android.taximagic.rc.service;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.PaymentMethod;
import com.drabevia.android.taximagic.rc.model.User;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.rc.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPaymentMethodsCommand extends ServerCommand {
    private static final String TAG = GetPaymentMethodsCommand.class.getSimpleName();
    private final String paymentMessageKey = "payment_message";

    /**
     * An empty id selects the general list. A non-empty id adds a provider_id query to the path
     * and routes the parsed methods to the provider list.
     */
    private String providerId;

    public GetPaymentMethodsCommand(String providerId) {
        this.providerId = Utils.normalize(providerId);
    }

    @Override
    protected final String getPath() {
        // Example: id "42" gives "payment_methods?provider_id=42"; an empty id gives
        // "payment_methods".
        return "payment_methods" + (providerId.length() > 0 ? "?provider_id=" + providerId : "");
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
        boolean eventDispatched = false;
		try {
            if (result != null) {
                result = result.trim();
                if (result.length() > 0) {
                    JSONObject json = JSONObjectInstrumentation.init(result);
                    if (!handleErrorResponse(json)) {
                        User user = AppState.getInstance().getUser();
                        if (json.has(paymentMessageKey)) {
                            // The message is set only when the key is present, so an absent key
                            // leaves any earlier message in place.
                            AppState.getInstance().getUser().setRequiredPaymentMessage(json.optString(paymentMessageKey));
                        }
                        JSONArray jsonArray = json.optJSONArray("payment_methods");

                        // Both lists are emptied whatever the provider id, so a provider-specific
                        // call also discards the general list, and the reverse.
                        user.clearPaymentMethods();
                        user.clearProviderPaymentMethods();
                        if (jsonArray != null) {
                            int length = jsonArray.length();
                            // Sized to the array length; items lacking "payment_method" are
                            // skipped, so the list can end up shorter.
                            ArrayList<PaymentMethod> paymentMethods = new ArrayList<PaymentMethod>(length);
                            for (int i = 0; i < length; i++) {
                                JSONObject obj = jsonArray.getJSONObject(i).optJSONObject("payment_method");
                                if (obj != null) {
                                    PaymentMethod paymentMethod = new PaymentMethod(obj);
                                    paymentMethods.add(paymentMethod);
                                }
                            }
                            if (providerId.length() > 0) {
                                user.setProviderPaymentMethods(paymentMethods);
                                TaxiMagicApplication.getInstance().dispatchEvent(114);
                            } else {
                                user.setPaymentMethods(paymentMethods);
                                TaxiMagicApplication.getInstance().dispatchEvent(11);
                            }

                            // We got some data, so things were successfully parsed.
                            eventDispatched = true;
                        } else {
                            // Without an array both lists stay empty, yet the matching event still
                            // fires and the method returns false.
                            TaxiMagicApplication.getInstance().dispatchEvent(providerId.length() > 0 ? 114 : 11);
                        }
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
        return eventDispatched;
    }
}
