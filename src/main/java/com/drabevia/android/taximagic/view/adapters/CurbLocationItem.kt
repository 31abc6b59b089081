/*
 * Holds one list entry: an optional location, its type and up to three display lines, which
 * CurbLocationAdapter reads to fill a row. The primary constructor fills text1 and text2 from the
 * location's two address lines. The secondary one replaces them with a single given line. Nothing
 * in this class sets text3, so callers must assign it.
 */
package com.drabevia.android.taximagic.view.adapters

import androidx.annotation.DrawableRes
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.network.CurbLocation

class CurbLocationItem(location: CurbLocation?, val locationType: LocationType) {

    enum class LocationType {
        WORK,
        HOME,
        CURRENT_LOCATION,
        AIRPORT,
        RECENT,
        AUTOCOMPLETE;

        fun isFavorite(): Boolean {
            return this == HOME || this == WORK
        }
    }

    /**
     * The initial value does not pass through this setter, so init sets the text lines. A later
     * assignment replaces only text2, with the first address line or null.
     */
    var location: CurbLocation? = location
        set(value) {
            field = value
            text2 = value?.getFormattedLine1Address()
        }
    var text1: String? = null
    var text2: String? = null
    var text3: String? = null

    /**
     * The primary constructor and init run first, so the values init derived from the location are
     * overwritten here.
     */
    constructor(
        location: CurbLocation?,
        locationType: LocationType,
        text1: String?
    ) : this(location, locationType) {
        this.text1 = text1
        // this item shows only the given text, without a second address line
        this.text2 = null
    }

    init {
        if (location != null) {
            text1 = location.getFormattedLine1Address()
            text2 = location.getFormattedLine2Address()
        }
    }

    @DrawableRes
    fun getIconRes(): Int {
        // AUTOCOMPLETE falls to the else branch.
        val res: Int = when (locationType) {
            LocationType.HOME -> R.drawable.ic_action_home
            LocationType.CURRENT_LOCATION -> R.drawable.ic_action_current_location
            LocationType.WORK -> R.drawable.ic_place_work
            LocationType.AIRPORT -> R.drawable.ic_airport
            LocationType.RECENT -> R.drawable.ic_action_recent
            else -> R.drawable.ic_action_autocomplete
        }
        return res
    }

    /**
     * Equality and hashCode use all five fields, including the mutable text lines. Changing one
     * while the item sits in a hashed set or map leaves it under its old hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CurbLocationItem

        if (location != other.location) return false
        if (locationType != other.locationType) return false
        if (text1 != other.text1) return false
        if (text2 != other.text2) return false
        if (text3 != other.text3) return false

        return true
    }

    override fun hashCode(): Int {
        var result = location?.hashCode() ?: 0
        result = 31 * result + locationType.hashCode()
        result = 31 * result + (text1?.hashCode() ?: 0)
        result = 31 * result + (text2?.hashCode() ?: 0)
        result = 31 * result + (text3?.hashCode() ?: 0)
        return result
    }
}
