// Stand-in for the AltBeacon Android Beacon Library (org.altbeacon:android-beacon-library, not served by Maven Central), under the minified names the code uses: called members only.
package on;

/** A beacon identifier (Identifier); b(String) parses one. */
public final class h_2 {
    private final String value;

    private h_2(String value) {
        this.value = value;
    }

    public static h_2 b(String text) {
        if (text == null || text.isEmpty()) {
            throw new IllegalArgumentException("Identifiers cannot be constructed from null or empty string");
        }
        return new h_2(text.toLowerCase(java.util.Locale.US));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof h_2 && ((h_2) other).value.equals(value);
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
