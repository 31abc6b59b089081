// Stand-in for the AltBeacon Android Beacon Library (org.altbeacon:android-beacon-library, not served by Maven Central): called members only.
package org.altbeacon.beacon;

import java.util.Objects;

/** The beacons whose first identifier matches id1 (null matches any). */
public class Region {
    private final Identifier id1;

    public Region(Identifier id1) {
        this.id1 = id1;
    }

    public boolean matches(Beacon beacon) {
        return id1 == null || (!beacon.getIdentifiers().isEmpty() && id1.equals(beacon.getIdentifiers().get(0)));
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
