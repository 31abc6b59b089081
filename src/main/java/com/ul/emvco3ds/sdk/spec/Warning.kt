package com.ul.emvco3ds.sdk.spec

/**
 * Describes a warning that may be detected by the 3DS SDK.
 * Note: warnings can arise in any of the SDK methods, and indicate an issue that does not prevent
 * the SDK from continuing normal operations. These do not re-occur if they have previously
 * been generated once.
 *
 * @see [ThreeDS2Service.getWarnings]
 */
interface Warning {
    /**
     * Identifier for the warning.
     */
    val ID: String

    /**
     * Human-readable summary of the warning.
     */
    val message: String

    /**
     * Severity of the warning.
     * [LOW, MEDIUM, HIGH]
     */
    val severity: Severity

    /**
     * Describes the possible severities of warning messages which may be produced by the 3DS SDK.
     */
    enum class Severity {
        /**
         * The constants are declared in ascending order, so ordinal and compareTo rank LOW below
         * MEDIUM below HIGH. Reordering them changes any comparison that relies on this.
         */
        LOW,
        MEDIUM,
        HIGH;
    }
}
