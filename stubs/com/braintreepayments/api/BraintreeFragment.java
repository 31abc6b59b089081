// Stand-in for the Braintree Android SDK v2 (com.braintreepayments.api:braintree 2.x, not served by Maven Central): called members only.
package com.braintreepayments.api;

import android.app.Activity;

import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * BraintreeFragment: holds the authorization and the listeners of the Braintree flows. There is no
 * Braintree service here, so no flow reports to the listeners.
 */
public class BraintreeFragment {
    private final Activity activity;
    private final String authorization;
    private final List<BraintreeListener> listeners = new CopyOnWriteArrayList<>();

    private BraintreeFragment(Activity activity, String authorization) {
        this.activity = activity;
        this.authorization = authorization;
    }

    public static BraintreeFragment newInstance(Activity activity, String authorization) throws InvalidArgumentException {
        if (activity == null) {
            throw new InvalidArgumentException("Activity is null");
        }
        if (authorization == null || authorization.isEmpty()) {
            throw new InvalidArgumentException("Tokenization Key or client token was invalid.");
        }
        return new BraintreeFragment(activity, authorization);
    }

    public Activity getActivity() {
        return activity;
    }

    public <T extends BraintreeListener> void addListener(T listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public <T extends BraintreeListener> void removeListener(T listener) {
        listeners.remove(listener);
    }
}
