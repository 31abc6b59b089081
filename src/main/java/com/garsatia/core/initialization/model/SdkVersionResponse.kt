/*
 * Holds an SDK version reply made of a Version, a list of ids and a name-keyed map of
 * DirectoryServer entries, and hands them out through internal accessors that turn missing parts
 * into empty values. It is also written to and rebuilt from an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must walk the same fields in the same order, with a 0/1 flag before
 * each nullable object.
 */
package com.garsatia.core.initialization.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SdkVersionResponse(
    private val version: Version? = null,
    @SerialName("rIds")
    private val rids: List<String>? = null,
    var directoryServers: LinkedHashMap<String, DirectoryServer?>? = null
) : Parcelable {
    /**
     * Unlike the other accessors, this has no empty default: it returns null when either version
     * or its expirationDate is missing.
     */
    internal fun retrieveReferenceNumberExpirationDate(): String? {
        return version?.expirationDate
    }

    internal fun retrieveSdkReferenceNumber(): String {
        return version?.sdkReferenceNumber.orEmpty()
    }

    internal fun retrieveSdkVersion(): String {
        return version?.codeVersion.orEmpty()
    }

    internal fun retrieveCodeSignature(): String {
        return version?.codeSignature.orEmpty()
    }

    /**
     * Returns the list serialized under the key rIds, or an empty list when it was absent.
     */
    internal fun retrieveListOfSupportedValdaBex(): List<String> {
        return rids.orEmpty()
    }

    internal fun retrieveDirectoryServersMetadata(): Map<String, DirectoryServer?> {
        return directoryServers.orEmpty()
    }

    /**
     * Returns null both when the map is absent and when the name is missing or mapped to null, so
     * callers cannot tell these cases apart.
     */
    internal fun retrieveDirectoryServerByName(name: String): DirectoryServer? {
        return directoryServers?.get(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Layout is a version flag, a string list, a map flag, then the size and each key with a value
     * flag; for example, a null version and the map {"a" to null} write 0, list, 1, 1, "a", 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (version == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            version.writeToParcel(dest, flags)
        }
        dest.writeStringList(rids)
        if (directoryServers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size goes first so the reader knows how many entries to read.
            dest.writeInt(directoryServers!!.size)
            for ((key, value) in directoryServers!!) {
                dest.writeString(key)
                if (value == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    value.writeToParcel(dest, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SdkVersionResponse> = object : Parcelable.Creator<SdkVersionResponse> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): SdkVersionResponse {
                val version =
                    if (parcel.readInt() == 0) null else Version.CREATOR.createFromParcel(parcel)
                // createStringArrayList mirrors writeStringList and restores null when null was
                // written.
                val rIds = parcel.createStringArrayList()
                val directoryServers: LinkedHashMap<String?, DirectoryServer?>?
                if (parcel.readInt() == 0) {
                    directoryServers = null
                } else {
                    val size = parcel.readInt()
                    // LinkedHashMap keeps the entries in the order they were written.
                    directoryServers = LinkedHashMap(size)
                    for (i in 0 until size) {
                        directoryServers[parcel.readString()] =
                            if (parcel.readInt() == 0) null else DirectoryServer.CREATOR.createFromParcel(
                                parcel
                            )
                    }
                }
                // The cast only narrows the key type; the map is built with String? keys because
                // readString returns a nullable String.
                return SdkVersionResponse(
                    version,
                    rIds,
                    directoryServers as LinkedHashMap<String, DirectoryServer?>?
                )
            }

            override fun newArray(size: Int): Array<SdkVersionResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
