// Stand-in for the Braintree Android SDK v2 (com.braintreepayments.api:braintree 2.x, not served by Maven Central): called members only.
package com.braintreepayments.api.interfaces;

/** The listeners a BraintreeFragment takes. */
public interface BraintreeListener {
}
