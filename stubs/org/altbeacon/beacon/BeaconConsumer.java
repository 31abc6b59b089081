// Stand-in for the AltBeacon Android Beacon Library (org.altbeacon:android-beacon-library, not served by Maven Central): called members only.
package org.altbeacon.beacon;

/** A client of the beacon service: told once the service is connected. */
public interface BeaconConsumer {
    void onBeaconServiceConnect();
}
