/*
 * The two states of an expandable panel, Collapsed and Expanded. Each has a shared INSTANCE, a
 * constant hash and a fixed name, and equality is decided by type, so any two objects of the same
 * state are equal.
 */
package app.ui.expandable;

public abstract class PanelState {
    final public static class Collapsed extends PanelState {
        public final static PanelState.Collapsed INSTANCE = new PanelState.Collapsed();

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                // Matches any Collapsed object, not only INSTANCE.
                return !(other instanceof PanelState.Collapsed)?false:true;
            }
        }

        @Override
        public final int hashCode() {
            // A constant hash stays consistent with equals, because all Collapsed objects compare
            // equal.
            return 1751639530;
        }

        @Override
        public final String toString() {
            return "Collapsed";
        }
    }

    final public static class Expanded extends PanelState {
        public final static PanelState.Expanded INSTANCE = new PanelState.Expanded();

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                // Any Expanded object is equal, the same type-based rule that Collapsed uses.
                return !(other instanceof PanelState.Expanded)?false:true;
            }
        }

        @Override
        public final int hashCode() {
            // Fixed and distinct from Collapsed's hash, so the two states never collide in hashed
            // collections.
            return -973415738;
        }

        @Override
        public final String toString() {
            return "Expanded";
        }
    }
}
