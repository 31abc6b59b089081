/*
 * Checks a TLS hostname by refusing a null hostname or session outright and handing every other
 * case to the default HttpsURLConnection verifier.
 */
package com.drabevia.android.taximagic;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class SystemHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        AppDependencies dependencies = AppDependencies.INSTANCE;
        // Checking for null first means the default verifier is never given a missing value.
        if (hostname == null || session == null) {
            return false;
        }
        // Delegate to the platform's hostname check instead of accepting every host.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
