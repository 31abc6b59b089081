/*
 * Holds a card scheme record that is read from JSON with kotlinx.serialization and passed between
 * Android components as a Parcelable. Both expiry checks go through currentCertificate, which is
 * picked lazily from sdkCertificates. writeToParcel and Creator.createFromParcel must keep the
 * same order: rid, name and company, then a presence flag and count for certificates, then a
 * presence flag for logos. currentCertificate is not written to the parcel, so a rebuilt object
 * picks it again from the list.
 */
package com.garsatia.sharedtemp.model.schemes

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NewCardScheme(
    @Required
    @SerialName("rId")
    var rid: String = "",
    @Required
    @SerialName("name")
    var cardName: String? = "",
    @Required
    var company: String? = "",
    var sdkCertificates: List<Certificate>? = null,
    var sdkLogos: SdkLogos? = null
) : Parcelable {

    // Falls back to the last SDK certificate and caches it on first access
    @SerialName("_currentCertificate")
    var currentCertificate: Certificate? = null
        get() {
            if (field == null) {
                // A null list leaves the field null, so every read retries; an empty list does
                // the same.
                field = sdkCertificates?.lastOrNull()
            }
            return field
        }
        private set

    /** The current certificate's validity (its certificateNotAfter date) has ended; with no date it has not. */
    val isCardschemeExpired: Boolean
        get() = currentCertificate?.certificateNotAfter?.let { java.time.LocalDate.parse(it.take(10)).isBefore(java.time.LocalDate.now()) } ?: false

    /**
     * Because && binds tighter than ||, this is true when the requested version is newer (current
     * 3, requested 4 gives true) or when a non-blank kid differs from the current one. With no
     * current certificate, any positive version or non-blank kid gives true.
     */
    fun isCardSchemeExpired(kid: String, certificateVersion: Long): Boolean {
        return (currentCertificate?.certificateVersion ?: 0) < certificateVersion ||
                (currentCertificate?.kid ?: "") != kid && !kid.isNullOrBlank()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewCardScheme> = Creator()
    }

    class Creator : Parcelable.Creator<NewCardScheme> {
        override fun createFromParcel(parcel: Parcel) =
            NewCardScheme(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                with(parcel) {
                    // A 0 flag means a null list. Otherwise a count follows, and that many
                    // certificates are read in order, matching writeToParcel.
                    if (readInt() == 0) {
                        null
                    } else {
                        mutableListOf<Certificate>().apply {
                            repeat(readInt()) {
                                add(Certificate.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                },
                if (parcel.readInt() == 0) null else SdkLogos.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int) = arrayOfNulls<NewCardScheme>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(rid)
            writeString(cardName)
            writeString(company)
            if (sdkCertificates == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The count is written before the items so createFromParcel knows how many
                // Certificate entries to read.
                writeInt(sdkCertificates!!.size)
                for (it in sdkCertificates!!) {
                    it.writeToParcel(dest, flags)
                }
            }
            if (sdkLogos == null) {
                writeInt(0)
            } else {
                writeInt(1)
                sdkLogos!!.writeToParcel(dest, flags)
            }
        }
    }
}
