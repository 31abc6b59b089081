/*
 * Pairs two optional Certificate values: the encryption key, read from JSON key publicKey, and the
 * root key, read from rootKey. In the parcel, each key is an int flag, 1 when present and 0 when
 * null, followed by that certificate's own parcel data only when present. createFromParcel reads
 * back the same sequence, encryption key first.
 */
package com.garsatia.sharedtemp.model.schemes

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardSchemeMetadata(
    @get:JvmName("getEncryptionKey") @set:JvmName("setEncryptionKey")
    @SerialName("publicKey") var encryptionKey: Certificate? = null,
    @get:JvmName("getRootKey") @set:JvmName("setRootKey")
    var rootKey: Certificate? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag lets the reader skip the certificate data for a null key. For example, with
        // only rootKey set, the parcel holds 0, then 1, then the root certificate.
        encryptionKey?.let { pubkey ->
            dest.writeInt(1)
            pubkey.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        rootKey?.let { rootKey ->
            dest.writeInt(1)
            rootKey.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardSchemeMetadata> = Creator()
    }

    class Creator : Parcelable.Creator<CardSchemeMetadata> {
        override fun createFromParcel(parcel: Parcel): CardSchemeMetadata {
            // Each key is preceded by a presence flag
            return CardSchemeMetadata(
                if (parcel.readInt() == 0) null else Certificate.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Certificate.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CardSchemeMetadata?> {
            return arrayOfNulls(size)
        }
    }
}
