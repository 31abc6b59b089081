// Stand-in for the AltBeacon Android Beacon Library (org.altbeacon:android-beacon-library, not served by Maven Central): called members only.
package org.altbeacon.beacon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A ranged beacon: its identifiers and its estimated distance in meters. */
public class Beacon {
    private final List<Identifier> identifiers;
    private final double distance;

    public Beacon(List<Identifier> identifiers, double distance) {
        this.identifiers = Collections.unmodifiableList(new ArrayList<>(identifiers));
        this.distance = distance;
    }

    public List<Identifier> getIdentifiers() {
        return identifiers;
    }

    public double getDistance() {
        return distance;
    }
}
