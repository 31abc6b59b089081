// Stand-in for the AltBeacon Android Beacon Library (org.altbeacon:android-beacon-library, not served by Maven Central): called members only.
package org.altbeacon.beacon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * BeaconManager. There is no Bluetooth scanner here: binding connects at once (the consumer's
 * onBeaconServiceConnect() is posted), ranged regions are kept, and no beacons are ever reported.
 */
public class BeaconManager {
    private static BeaconManager instance;

    private final List<BeaconParser> beaconParsers = new CopyOnWriteArrayList<>();
    private final Set<RangeNotifier> rangeNotifiers = new CopyOnWriteArraySet<>();
    private final Set<Region> rangedRegions = new CopyOnWriteArraySet<>();
    private long backgroundBetweenScanPeriod = 300000L;
    private final List<BeaconConsumer> consumers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BeaconManager() {
    }

    public static synchronized BeaconManager getInstanceForApplication(Context context) {
        if (instance == null) {
            instance = new BeaconManager();
        }
        return instance;
    }

    public List<BeaconParser> getBeaconParsers() {
        return beaconParsers;
    }

    public long getBackgroundBetweenScanPeriod() {
        return backgroundBetweenScanPeriod;
    }

    public void setBackgroundBetweenScanPeriod(long period) {
        backgroundBetweenScanPeriod = period;
    }

    public void addRangeNotifier(RangeNotifier notifier) {
        if (notifier != null) {
            rangeNotifiers.add(notifier);
        }
    }

    public void removeAllRangeNotifiers() {
        rangeNotifiers.clear();
    }

    /** Binds a consumer; it is told when the (stand-in) beacon service is connected. */
    public synchronized void bind(final BeaconConsumer consumer) {
        if (consumers.contains(consumer)) {
            return;
        }
        consumers.add(consumer);
        handler.post(() -> {
            synchronized (BeaconManager.this) {
                if (!consumers.contains(consumer)) {
                    return;
                }
            }
            consumer.onBeaconServiceConnect();
        });
    }

    public synchronized boolean isBound(BeaconConsumer consumer) {
        return consumers.contains(consumer);
    }

    /** Unbinds the consumer; with none left, ranging stops. */
    public synchronized void unbind(BeaconConsumer consumer) {
        consumers.remove(consumer);
        if (consumers.isEmpty()) {
            rangedRegions.clear();
        }
    }

    /** Whether any consumer is bound (ranging calls are ignored otherwise). */
    public synchronized boolean isAnyConsumerBound() {
        return !consumers.isEmpty();
    }

    /** Whether this is the app's main process (null: not known yet); the stand-in runs in one process. */
    public Boolean isMainProcess() {
        return Boolean.TRUE;
    }

    /** Whether the scanner runs in a process of its own; here it runs in none. */
    public boolean isScannerInDifferentProcess() {
        return false;
    }

    /** Starts ranging the region; its beacons would go to the range notifiers. */
    public void startRangingBeaconsInRegion(Region region) throws android.os.RemoteException {
        if (!isAnyConsumerBound()) {
            return;
        }
        rangedRegions.add(region);
    }
}
