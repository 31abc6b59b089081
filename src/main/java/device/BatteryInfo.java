/*
 * Holds the context and the battery-changed filter needed to read the sticky battery broadcast;
 * the filter is built once, in the constructor, through the builder's factory.
 */
package device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import ff.Logger;
import ff.LoggerFactory;
import tracking.IntentFilterFactory;

/**
 * Where the battery level is read from: the sticky battery-changed broadcast.
 */
public class BatteryInfo {
    public static final Logger log = LoggerFactory.getLogger(BatteryInfo.class);

    public final Context context;
    public final IntentFilter intentFilter;

    public BatteryInfo(Builder builder) {
        context = builder.context;
        // intentFilterFactory must be set on the builder before construction.
        intentFilter = builder.intentFilterFactory.create(Intent.ACTION_BATTERY_CHANGED);
    }

    public static class Builder {
        public Context context;
        public IntentFilterFactory intentFilterFactory;
    }
}
