// Stand-in for the AltBeacon Android Beacon Library (org.altbeacon:android-beacon-library, not served by Maven Central): called members only.
package org.altbeacon.beacon;

/** Reads beacon advertisements laid out as setBeaconLayout describes. */
public class BeaconParser {
    private String layout;

    public BeaconParser setBeaconLayout(String beaconLayout) {
        if (beaconLayout == null || !beaconLayout.contains("i:")) {
            throw new IllegalArgumentException("Cannot parse beacon layout: " + beaconLayout);
        }
        layout = beaconLayout;
        return this;
    }

    public String getLayout() {
        return layout;
    }
}
