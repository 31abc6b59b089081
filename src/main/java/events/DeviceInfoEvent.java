/*
 * Logs the host app's identity as a "deviceInfo" event carrying version name, package name, app
 * name and version code.
 */
package events;

import java.util.Map;

/** The host app's name, package and version. */
public class DeviceInfoEvent extends LogEvent {
    private final String mVersionName;
    private final String mPackageName;
    private final String mAppName;
    private final int mVersionCode;

    public DeviceInfoEvent(String correlationId, String versionName, String packageName, String appName, int versionCode) {
        super(correlationId);
        mVersionName = versionName;
        mPackageName = packageName;
        mAppName = appName;
        mVersionCode = versionCode;
    }

    @Override
    public String getType() {
        return "deviceInfo";
    }

    @Override
    public Map<String, Object> getData() {
        // The map keeps this key order because data() fills a LinkedHashMap pair by pair.
        return data("versionName", mVersionName, "packageName", mPackageName, "appName", mAppName,
                "versionCode", mVersionCode);
    }
}
