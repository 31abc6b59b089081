// Stand-in for the Braintree Android SDK v2 (com.braintreepayments.api:braintree 2.x, not served by Maven Central): called members only.
package com.braintreepayments.api;

import android.os.Handler;
import android.os.Looper;

import com.braintreepayments.api.interfaces.BraintreeResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * DataCollector: collectDeviceData gives the listener the device data (a JSON object with a fresh
 * correlation id) on the main thread. No fraud-data service is told of it here.
 */
public final class DataCollector {
    private DataCollector() {
    }

    public static void collectDeviceData(BraintreeFragment fragment, final BraintreeResponseListener<String> listener) {
        final String deviceData;
        try {
            deviceData = new JSONObject()
                    .put("correlation_id", UUID.randomUUID().toString().replace("-", ""))
                    .toString();
        } catch (JSONException e) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onResponse(deviceData));
    }
}
