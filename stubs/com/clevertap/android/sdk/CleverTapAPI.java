// Stand-in for the CleverTap Android SDK (com.clevertap.android:clevertap-android-sdk, not served by Maven Central): called members only.
package com.clevertap.android.sdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * CleverTapAPI. There is no CleverTap server here: profile updates, events, locations and push
 * registrations go to the log; notification channels are really created.
 */
public class CleverTapAPI {
    public enum LogLevel {
        OFF(-1), INFO(0), DEBUG(2), VERBOSE(3);

        private final int value;

        LogLevel(int value) {
            this.value = value;
        }

        public int intValue() {
            return value;
        }
    }

    private static final HashMap<String, CleverTapAPI> instances = new HashMap<>();
    private static int debugLevel = LogLevel.INFO.intValue();

    private static String accountId;
    private static String accountToken;

    private final CleverTapInstanceConfig config;
    private Location location;

    private CleverTapAPI(CleverTapInstanceConfig config) {
        this.config = config;
    }

    public static synchronized void changeCredentials(String id, String token) {
        accountId = id;
        accountToken = token;
    }

    public static void setDebugLevel(LogLevel level) {
        debugLevel = level.intValue();
    }

    /** The default instance, or null when no account credentials were set. */
    public static synchronized CleverTapAPI getDefaultInstance(Context context) {
        if (accountId == null || accountId.isEmpty()) {
            return null;
        }
        CleverTapAPI instance = instances.get(accountId);
        if (instance == null) {
            instance = new CleverTapAPI(new CleverTapInstanceConfig(accountId, accountToken));
            instances.put(accountId, instance);
        }
        return instance;
    }

    /** Creates the notification channel (Android 8+); a failure is logged. */
    public static void createNotificationChannel(Context context, String channelId, CharSequence channelName,
                                                 String channelDescription, int importance, boolean showBadge) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription(channelDescription);
            channel.setShowBadge(showBadge);
            manager.createNotificationChannel(channel);
            Logger.debug("Notification channel " + channelName + " has been created");
        } catch (RuntimeException e) {
            Logger.debug("Failure creating Notification Channel: " + e);
        }
    }

    /**
     * Unlike the CleverTap SDK, which sends profiles, events, locations, push tokens and clicks to
     * its servers whatever the debug level, this stub only writes them to the log, and only at
     * DEBUG or VERBOSE; at the default INFO level nothing is written.
     */
    private void log(String message) {
        if (debugLevel >= LogLevel.DEBUG.intValue()) {
            config.getLogger().debug(config.getAccountId(), message);
        }
    }

    public void pushProfile(Map<String, ?> profile) {
        log("profile push " + profile);
    }

    public void pushEvent(String eventName, Map<String, Object> eventActions) {
        log("event " + eventName + " " + eventActions + (location != null ? " at " + location.getLatitude() + ", " + location.getLongitude() : ""));
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void pushFcmRegistrationId(String fcmId, boolean register) {
        log("FCM token " + (register ? "registered" : "unregistered") + ": " + fcmId);
    }

    public void pushNotificationClickedEvent(Bundle extras) {
        log("notification clicked " + (extras != null ? extras.keySet() : "(no extras)"));
    }

    public void enableDeviceNetworkInfoReporting(boolean value) {
        log("device network info reporting " + (value ? "enabled" : "disabled"));
    }
}
