package device;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's identity as the Knowledge SDK keys its caches by: its Android ID. (The SDK's name for it, DeviceInfo,
 * is the in-ride ad SDK's device interface in this tree.)
 */
public class KnowledgeDeviceInfo {
    public final String deviceId;

    KnowledgeDeviceInfo(DeviceInfoBuilder builder) {
        deviceId = Settings.Secure.getString(builder.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static class DeviceInfoBuilder {
        public Context context;

        public KnowledgeDeviceInfo build() {
            return new KnowledgeDeviceInfo(this);
        }
    }
}
