// Stand-in for the AltBeacon Android Beacon Library (org.altbeacon:android-beacon-library, not served by Maven Central): called members only.
package org.altbeacon.beacon;

/** A beacon identifier; parse(String) reads one. */
public final class Identifier {
    private final String value;

    private Identifier(String value) {
        this.value = value;
    }

    public static Identifier parse(String text) {
        if (text == null || text.isEmpty()) {
            throw new IllegalArgumentException("Identifiers cannot be constructed from null or empty string");
        }
        return new Identifier(text.toLowerCase(java.util.Locale.US));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Identifier && ((Identifier) other).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
