// Stand-in for the AltBeacon Android Beacon Library (org.altbeacon:android-beacon-library, not served by Maven Central), under the minified names the code uses: called members only.
package org.altbeacon.beacon;

import java.util.Objects;

import on.h_2;

/** The beacons whose first identifier matches id1 (null matches any). */
public class Region {
    private final h_2 id1;

    public Region(h_2 id1) {
        this.id1 = id1;
    }

    public boolean matches(Beacon beacon) {
        return id1 == null || (!beacon.a.isEmpty() && id1.equals(beacon.a.get(0)));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Region && Objects.equals(((Region) other).id1, id1);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id1);
    }
}
