/*
 * Copies the host app's version, package, display name and device info out of a filled
 * AppInfoBuilder into final fields.
 */
package device;

import android.content.Context;
import android.content.pm.PackageInfo;

import tracking.DefaultHelper;

/**
 * The host app's name, package and version, for the logger's first event.
 */
public class AppInfo {
    public final String versionName;
    public final String packageName;
    public final String appName;
    public final int versionCode;
    public final KnowledgeDeviceInfo deviceInfo;

    public AppInfo(AppInfoBuilder builder) {
        // packageInfo and helper must be set, or this throws NullPointerException; packageName and
        // deviceInfo may stay null and are copied as they are.
        versionName = builder.packageInfo.versionName;
        packageName = builder.packageName;
        appName = builder.helper.getAppName(builder.context);
        versionCode = builder.packageInfo.versionCode;
        deviceInfo = builder.deviceInfo;
    }

    public static class AppInfoBuilder {
        public Context context;
        public String packageName;
        public DefaultHelper helper;
        public PackageInfo packageInfo;
        public KnowledgeDeviceInfo deviceInfo;
    }
}
