/*
 * Empty base type that RestError extends; StripeError and StripeErrors do not.
 */
package com.drabevia.android.taximagic.data.model.error;

public class Error {
}
