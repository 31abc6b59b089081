// Stand-in for the Braintree Android SDK v2 (com.braintreepayments.api:braintree 2.x, not served by Maven Central): called members only.
package com.braintreepayments.api.exceptions;

/** Thrown when a tokenization key or client token is not valid. */
public class InvalidArgumentException extends Exception {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
