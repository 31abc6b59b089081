/*
 * Represents a tip amount with its mode, percent or dollar, that can be passed in a Parcel and
 * formatted into localized strings through the application context. writeToParcel stores the value
 * and then the mode ordinal, and the parcel constructor reads them back in the same order.
 * Reordering the TipsMode constants therefore changes how already-written parcels decode. Equality
 * and hash code both use both fields.
 */
package com.drabevia.android.taximagic.data.model

import android.os.Parcel
import android.os.Parcelable

import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication

import java.text.DecimalFormat

class Tips : Parcelable {

    var value: Int = 0
    var mode: TipsMode = TipsMode.PERCENT

    constructor()

    constructor(value: Int, mode: TipsMode) {
        this.value = value
        this.mode = mode
    }

    constructor(tips: Tips) {
        this.value = tips.value
        this.mode = tips.mode
    }

    /**
     * Reads resources through the application object, so it must be initialized before this is
     * read. Any mode other than PERCENT, including UNKNOWN, uses the dollar string.
     */
    val fullStringValue: String
        get() {
            val stringRes = if (mode == TipsMode.PERCENT)
                R.string.your_tip_percent
            else
                R.string.your_tip_dollar
            return TaxiMagicApplication.application.getString(stringRes, value)
        }

    val stringValue: String
        get() {
            // Formats the whole-number value with two decimals, so 5 becomes "5.00".
            val formatter = DecimalFormat("0.00")
            return if (mode == TipsMode.PERCENT)
                TaxiMagicApplication.application.getString(R.string.percentage_value, value)
            else
                TaxiMagicApplication.application.getString(R.string.dollar_float_value, formatter.format(value))
        }

    constructor(parcel: Parcel) : this() {
        value = parcel.readInt()

        val enumVal = parcel.readInt()
        // The int read is an index into values(), matching the ordinal written by writeToParcel.
        mode = TipsMode.values()[enumVal]
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(value)
        dest.writeInt(mode.ordinal)
    }

    override fun equals(other: Any?): Boolean {

        return if (this === other) {
            true
        } else if (other == null || javaClass != other.javaClass) {
            false
        } else {
            val tip = other as Tips
            mode == tip.mode && value == tip.value
        }
    }

    override fun hashCode(): Int {
        var result = value
        // Combines both fields, so tips that are equal under equals get the same hash.
        result = 31 * result + mode.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tips> = object : Parcelable.Creator<Tips> {
            override fun createFromParcel(parcel: Parcel): Tips {
                return Tips(parcel)
            }

            override fun newArray(size: Int): Array<Tips?> {
                return arrayOfNulls(size)
            }
        }
    }

    enum class TipsMode(val title: String) {
        PERCENT("percent"),
        DOLLAR("amount"),
        UNKNOWN("");

        companion object {

            /**
             * Compares titles exactly and case-sensitively; null, empty or any other string yields
             * UNKNOWN.
             */
            fun getModeByName(type: String?): TipsMode {

                if (DOLLAR.title == type) {
                    return DOLLAR
                } else if (PERCENT.title == type) {
                    return PERCENT
                }
                return UNKNOWN
            }
        }
    }
}
