// Stand-in for the AltBeacon Android Beacon Library (org.altbeacon:android-beacon-library, not served by Maven Central), under the minified names the code uses: called members only.
package on;

/** BeaconConsumer: d() is called once the beacon service is connected. */
public interface b_2 {
    void d();
}
