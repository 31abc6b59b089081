/*
 * Carries one certificate record, with its CA certificate, validity bounds and private key
 * ciphertext, as kotlinx.serialization data that can also travel between Android components as a
 * Parcelable. writeToParcel and CREATOR must keep the same field order.
 */
package com.garsatia.sharedtemp.model.schemes

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Certificate(
    var kid: String? = "",
    var certificateVersion: Long? = -1,
    var caCertificate: String? = null,
    var caCertificateNotBefore: String? = null,
    var caCertificateNotAfter: String? = null,
    var certificate: String? = "",
    var certificateNotBefore: String? = null,
    var certificateNotAfter: String? = null,
    var privateKeyCiphertext: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(kid)
        // A nullable Long has no direct parcel form, so a flag int of 0 or 1 goes first.
        // createFromParcel reads the flag and reads the Long only when the flag is not 0.
        if (certificateVersion == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(requireNotNull(certificateVersion))
        }
        writeString(caCertificate)
        writeString(caCertificateNotBefore)
        writeString(caCertificateNotAfter)
        writeString(certificate)
        writeString(certificateNotBefore)
        writeString(certificateNotAfter)
        writeString(privateKeyCiphertext)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Certificate> {
            // The positional arguments follow the constructor order, which matches the write order
            // above. Reordering either side would shift every later field.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                Certificate(
                    readString(),
                    if (readInt() == 0) null else readLong(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                )
            }

            override fun newArray(size: Int): Array<Certificate?> {
                return arrayOfNulls(size)
            }
        }
    }
}
