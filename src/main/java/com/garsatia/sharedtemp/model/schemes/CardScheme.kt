/*
 * Holds one card scheme's seven nullable string fields. kotlinx.serialization decodes them from
 * JSON under the serial names shown, and the class travels between Android components as a
 * Parcelable. The parcel format is just the seven strings in constructor order, so writeToParcel
 * and Creator.createFromParcel must keep that same order.
 */
package com.garsatia.sharedtemp.model.schemes

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardScheme(
    @get:JvmName("getCardName") @set:JvmName("setCardName")
    @Required @SerialName("name") var cardName: String? = "",
    @get:JvmName("getEncryptionPublicKey") @set:JvmName("setEncryptionPublicKey")
    @SerialName("certificate") var encryptionPublicKey: String? = "",
    @get:JvmName("getRootPublicKey") @set:JvmName("setRootPublicKey")
    @SerialName("rootCertificate") var rootPublicKey: String? = "",
    @get:JvmName("getTimeOut") @set:JvmName("setTimeOut")
    @SerialName("timeoutMinutes") var timeOut: String? = "",
    @get:JvmName("getLogo") @set:JvmName("setLogo")
    @SerialName("logoImageName") var logo: String? = "",
    @get:JvmName("getDarkLogo") @set:JvmName("setDarkLogo")
    @SerialName("darkLogo") var darkLogo: String? = "",
    @get:JvmName("getIds") @set:JvmName("setIds")
    @Required @SerialName("ids") var ids: String? = ""
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This order is the parcel layout: name, certificate, root certificate, timeout, logo,
        // dark logo, ids.
        dest.writeString(cardName)
        dest.writeString(encryptionPublicKey)
        dest.writeString(rootPublicKey)
        dest.writeString(timeOut)
        dest.writeString(logo)
        dest.writeString(darkLogo)
        dest.writeString(ids)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardScheme> = Creator()
    }

    class Creator : Parcelable.Creator<CardScheme> {
        override fun createFromParcel(parcel: Parcel): CardScheme {
            // Each readString result fills the next constructor parameter by position, so any
            // added or reordered field needs the matching change in writeToParcel.
            return CardScheme(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CardScheme?> {
            return arrayOfNulls(size)
        }
    }
}
