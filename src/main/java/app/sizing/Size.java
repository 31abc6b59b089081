/*
 * A dimension that is either a positive pixel count or undefined. Pixels compares and hashes by
 * its count and prints as a bare number, while Undefined is one shared instance.
 */
package app.sizing;

import kotlin.jvm.JvmField;

public abstract class Size {
    final public static class Pixels extends Size {

        @JvmField
        public final int pixels;

        public Pixels(int px) {
            super();
            this.pixels = px;
            // The value is assigned before the check, but the constructor still throws for zero or
            // negative counts, so no Pixels below 1 is ever returned.
            if (px <= 0) {
                throw new IllegalArgumentException("px must be > 0.");
            }
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return other instanceof Size.Pixels && this.pixels == ((Size.Pixels) other).pixels;
            }
        }

        @Override
        public final int hashCode() {
            return this.pixels;
        }

        @Override
        public final String toString() {
            return String.valueOf(this.pixels);
        }
    }

    final public static class Undefined extends Size {

        /**
         * Undefined keeps Object's identity equals, so comparisons only match this shared
         * INSTANCE.
         */
        public final static Size.Undefined INSTANCE = new Size.Undefined();

        @Override
        public final String toString() {
            return "Dimension.Undefined";
        }
    }
}
