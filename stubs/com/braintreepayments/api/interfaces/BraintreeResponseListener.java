// Stand-in for the Braintree Android SDK v2 (com.braintreepayments.api:braintree 2.x, not served by Maven Central): called members only.
package com.braintreepayments.api.interfaces;

/** Gets the response of an asynchronous call. */
public interface BraintreeResponseListener<T> {
    void onResponse(T response);
}
