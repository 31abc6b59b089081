/*
 * Mutable holder for a deep-link request's code, scheme, payment method and return URIs, read by
 * DeepLinkValidator.
 */
package app.auth;

import android.net.Uri;

import json.JsonReader2;

public final class DeepLinkRequest {
    public int requestCode;
    public String scheme;
    public JsonReader2 paymentMethod;
    public Uri returnUri;
    public Uri returnUrl;
}
