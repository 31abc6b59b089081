/*
 * Carries the arguments of one execute across a Parcel. writeToParcel and createFromParcel must
 * keep the same field order: the two ids, the attribute count and its pairs, the timestamped name,
 * the two config parcelables and then the fullScreen flag. fontTypefaces is not written, so a copy
 * read back always has it null.
 */
package com.raltetia.roktsdk

import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import com.raltetia.core.models.PartnerAppConfigMode
import com.raltetia.core.models.PartnerCacheConfig
import java.lang.ref.WeakReference

/**
 * What one execute was called with, handed to the placement's view model, widget or overlay.
 */
data class PartnerDataInfo(
    val executeId: String,
    val viewName: String,
    val attributes: Map<String, String>,
    val timeStampedViewName: String? = null,
    val partnerAppConfigMode: PartnerAppConfigMode? = null,
    val partnerCacheConfig: PartnerCacheConfig? = null,
    val fontTypefaces: Map<String, WeakReference<Typeface>>? = null,
    val fullScreen: Boolean = false,
) : Parcelable {
    /**
     * Typefaces are live objects of this process and are not written; the overlay reads fonts from
     * the font store instead.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(executeId)
        out.writeString(viewName)
        // The count comes first so the reader knows how many pairs follow; two attributes are
        // written as 2 followed by four strings.
        out.writeInt(attributes.size)
        attributes.forEach { (key, value) ->
            out.writeString(key)
            out.writeString(value)
        }
        out.writeString(timeStampedViewName)
        out.writeParcelable(partnerAppConfigMode, flags)
        out.writeParcelable(partnerCacheConfig, flags)
        // Written as an int; createFromParcel treats any nonzero value as true.
        out.writeInt(if (fullScreen) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PartnerDataInfo> {
        @Suppress("DEPRECATION")
        override fun createFromParcel(parcel: Parcel): PartnerDataInfo {
            // orEmpty turns a null read into an empty string, because these properties are
            // non-null.
            val executeId = parcel.readString().orEmpty()
            val viewName = parcel.readString().orEmpty()
            val attributes = buildMap {
                // Key and value are read in the same order they were written, once per counted
                // pair.
                repeat(parcel.readInt()) { put(parcel.readString().orEmpty(), parcel.readString().orEmpty()) }
            }
            // Named arguments are evaluated in the order written here, so the remaining reads
            // follow the write order from timeStampedViewName onward.
            return PartnerDataInfo(
                executeId = executeId,
                viewName = viewName,
                attributes = attributes,
                timeStampedViewName = parcel.readString(),
                partnerAppConfigMode = parcel.readParcelable(PartnerAppConfigMode::class.java.classLoader),
                partnerCacheConfig = parcel.readParcelable(PartnerCacheConfig::class.java.classLoader),
                fullScreen = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<PartnerDataInfo?> = arrayOfNulls(size)
    }
}
