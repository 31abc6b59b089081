/*
 * Describes a directory server by name, company, certified versions, latest version and kid, and
 * can be decoded from JSON with kotlinx.serialization or passed in Android parcels. In JSON, the
 * latest version comes from the key certificateVersion. writeToParcel and ParcelCreator must use
 * the same order: name, company, the string list, a presence flag with an optional long, then kid.
 */
package com.garsatia.core.initialization.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DirectoryServer (
    var name: String? = null,
    var company: String? = null,
    var certifiedVersions: List<String>? = null,
    @SerialName("certificateVersion")
    var latestVersion: Long? = null,
    var kid: String? = ""
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(company)
        dest.writeStringList(certifiedVersions)
        // Flag 0 stands for null, so no long follows. For example, a latestVersion of 5 is written
        // as 1 and then 5.
        if (latestVersion == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(latestVersion!!)
        }
        dest.writeString(kid)
    }

    class ParcelCreator : Parcelable.Creator<DirectoryServer> {
        /**
         * Reads the fields in exactly the order that writeToParcel wrote them, so the kid is read
         * after the optional long.
         */
        override fun createFromParcel(parcel: Parcel): DirectoryServer {
            return DirectoryServer(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DirectoryServer?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<DirectoryServer> = ParcelCreator()
    }

}
