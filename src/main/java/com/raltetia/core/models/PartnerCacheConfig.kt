/*
 * Parcels a cache duration together with a string map. The writer puts the long first, then the
 * entry count, then each key and value. createFromParcel reads them back in exactly that order
 * into a new mutable map.
 */
package com.raltetia.core.models

import android.os.Parcel
import android.os.Parcelable

data class PartnerCacheConfig(
    val cacheDurationInSeconds: Long,
    val cacheAttributes: Map<String, String>,
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(cacheDurationInSeconds)
        // The count comes before the pairs so the reader knows how many to read, and an empty map
        // writes only 0.
        out.writeInt(cacheAttributes.size)
        cacheAttributes.forEach { (key, value) ->
            out.writeString(key)
            out.writeString(value)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PartnerCacheConfig> {
        override fun createFromParcel(parcel: Parcel): PartnerCacheConfig {
            return PartnerCacheConfig(
                parcel.readLong(),
                mutableMapOf<String, String>().apply {
                    parcel.readInt().let { size ->
                        repeat(size) {
                            // The key is read before the value, matching the writer. A null string
                            // read here throws at the !! check.
                            put(parcel.readString()!!, parcel.readString()!!)
                        }
                    }
                },
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<PartnerCacheConfig?>(size)
    }
}
