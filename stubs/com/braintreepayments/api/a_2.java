// Stand-in for the Braintree Android SDK v2/v3 BraintreeFragment (not served by Maven Central), under the minified names the code uses: called members only.
package com.braintreepayments.api;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * BraintreeFragment: f(activity, token) = newInstance, b(listener) = addListener, k(listener) = removeListener.
 * There is no Braintree service here, so listeners are kept but never called.
 */
public class a_2 {
    private final String authorization;
    private final List<Object> listeners = new CopyOnWriteArrayList<>();

    private a_2(String authorization) {
        this.authorization = authorization;
    }

    public static a_2 f(Activity activity, String authorization) {
        if (authorization == null || authorization.isEmpty()) {
            throw new IllegalArgumentException("Tokenization Key or client token was invalid.");
        }
        return new a_2(authorization);
    }

    public void b(Object listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void k(Object listener) {
        listeners.remove(listener);
    }
}
