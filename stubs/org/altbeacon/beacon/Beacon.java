// Stand-in for the AltBeacon Android Beacon Library (org.altbeacon:android-beacon-library, not served by Maven Central), under the minified names the code uses: called members only.
package org.altbeacon.beacon;

import java.util.ArrayList;
import java.util.List;

import on.h_2;

/** A ranged beacon: its identifiers (a) and its estimated distance in meters (a()). */
public class Beacon {
    public final List<h_2> a;
    private final double distance;

    public Beacon(List<h_2> identifiers, double distance) {
        this.a = new ArrayList<>(identifiers);
        this.distance = distance;
    }

    public double a() {
        return distance;
    }
}
