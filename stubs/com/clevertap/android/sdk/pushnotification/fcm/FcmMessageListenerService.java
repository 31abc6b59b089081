// Stand-in for the CleverTap Android SDK (com.clevertap.android:clevertap-android-sdk, not served by Maven Central): called members only.
package com.clevertap.android.sdk.pushnotification.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/** FCM service of the SDK: CleverTap's own pushes would be rendered here; there is no CleverTap server, so none arrive. */
public class FcmMessageListenerService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }
}
