// Stand-in for the AltBeacon Android Beacon Library (org.altbeacon:android-beacon-library, not served by Maven Central), under the minified names the code uses: called members only.
package on;

/** BeaconParser: h(layout) sets the advertisement layout it reads. */
public class g_2 {
    private String layout;

    public g_2 h(String beaconLayout) {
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
