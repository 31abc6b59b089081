/*
 * Builds a table from SanitizeReason ordinals to the case numbers 1 and 2, which a switch
 * statement can use.
 */
package app.validation;

import sanitize.SanitizeReason;

public final class TextSanitizer {
    // Maps reason ordinals to switch case indices.
    public static final class ReasonOrdinalMapping {
        public static final int[] ORDINALS;

        static {
            // Sized to cover every constant; any reason left unmapped keeps the value 0.
            int[] ordinals = new int[SanitizeReason.values().length];
            // Each entry is guarded so that a constant missing at run time leaves its slot at 0
            // instead of failing class initialization.
            try {
                ordinals[SanitizeReason.INVALID_CHARACTERS_REMOVED.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                ordinals[SanitizeReason.TRUNCATED_TO_MAX_LENGTH.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            ORDINALS = ordinals;
        }
    }
}
