package com.quarera.ad

/**
 * Which ad a placement shows, as the config's adBehavior code says: the own (curb) ad, the offers
 * widget instead, or nothing.
 */
enum class AdBehavior(val code: Int) {
    NONE(0),
    CURB(1),
    ROKT(2);

    companion object {
        /**
         * An unknown code shows nothing.
         */
        fun fromBehavior(code: Int): AdBehavior = entries.firstOrNull { it.code == code } ?: NONE
    }
}
