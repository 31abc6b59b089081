// Stand-in for the AltBeacon Android Beacon Library (org.altbeacon:android-beacon-library, not served by Maven Central), under the minified names the code uses: called members only.
package on;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * BeaconManager. There is no Bluetooth scanner here: binding connects at once (the consumer's d() is
 * posted), ranging regions are kept, and no beacons are ever reported.
 */
public class f_2 {
    private static f_2 instance;

    /** Beacon parsers. */
    public final List<g_2> g = new CopyOnWriteArrayList<>();
    /** Range notifiers. */
    public final Set<RangeNotifier> d = new CopyOnWriteArraySet<>();
    /** Ranged regions. */
    public final Set<Region> f = new CopyOnWriteArraySet<>();
    /** Background between-scan period (ms). */
    public long m = 300000L;
    /** Whether this is the app's main process (null: not known yet). */
    public Boolean j = Boolean.TRUE;
    /** Whether the scanner runs in the same process. */
    public boolean i = true;

    private final List<b_2> consumers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private f_2() {
    }

    public static synchronized f_2 f(Context context) {
        if (instance == null) {
            instance = new f_2();
        }
        return instance;
    }

    /** Binds a consumer; it is told when the (stand-in) beacon service is connected. */
    public synchronized void c(final b_2 consumer) {
        if (consumers.contains(consumer)) {
            return;
        }
        consumers.add(consumer);
        handler.post(() -> {
            synchronized (f_2.this) {
                if (!consumers.contains(consumer)) {
                    return;
                }
            }
            consumer.d();
        });
    }

    /** Whether the consumer is bound. */
    public synchronized boolean g(b_2 consumer) {
        return consumers.contains(consumer);
    }

    /** Unbinds the consumer; with none left, ranging stops. */
    public synchronized void h(b_2 consumer) {
        consumers.remove(consumer);
        if (consumers.isEmpty()) {
            f.clear();
        }
    }

    /** Whether any consumer is bound (ranging calls are ignored otherwise). */
    public synchronized boolean f() {
        return !consumers.isEmpty();
    }

    /** Applies a ranging change for the region to the scanning service (none here). */
    public void a(int type, Region region) {
    }
}
