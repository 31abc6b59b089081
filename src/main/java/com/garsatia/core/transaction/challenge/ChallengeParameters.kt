/*
 * Holds the eight string values of a 3DS challenge as nullable private vars, exposed through the
 * SDK's ChallengeParameters getter and setter pairs. It can be passed between Android components
 * through Parcelable and encoded with kotlinx.serialization. writeToParcel and CREATOR share no
 * field names, only a position order, so both must list the fields in the same sequence.
 */
package com.garsatia.core.transaction.challenge

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The serializer works from the primary constructor properties, so the private vars are encoded
 * too, and a field missing from the input decodes to its null default.
 */
@Serializable
data class ChallengeParameters(
    private var threeDSServerTransactionID: String? = null,
    private var acsTransactionID: String? = null,
    private var acsRefNumber: String? = null,
    private var acsSignedContent: String? = null,
    private var threeDSRequestorAppURL: String? = null,
    private var merchantName: String? = null,
    private var purchaseCurrency: String? = null,
    private var purchaseAmount: String? = null
) : Parcelable, com.ul.emvco3ds.sdk.spec.ChallengeParameters {

    override fun get3DSServerTransactionID(): String? {
        return threeDSServerTransactionID
    }

    override fun getAcsRefNumber(): String? {
        return acsRefNumber
    }

    override fun getAcsSignedContent(): String? {
        return acsSignedContent
    }

    override fun getAcsTransactionID(): String? {
        return acsTransactionID
    }

    override fun getThreeDSRequestorAppURL(): String? {
        return threeDSRequestorAppURL
    }

    override fun getTransactionMerchantName(): String? {
        return merchantName
    }

    override fun getTransactionPurchaseAmount(): String? {
        return purchaseAmount
    }

    override fun getTransactionPurchaseCurrency(): String? {
        return purchaseCurrency
    }

    /**
     * Setters mutate in place, and the data class bases equals and hashCode on all eight fields,
     * so changing a value changes the hash of an instance already stored in a hash-based
     * collection.
     */
    override fun set3DSServerTransactionID(threeDSServerTransactionID: String?) {
        this.threeDSServerTransactionID = threeDSServerTransactionID
    }

    override fun setAcsRefNumber(acsRefNumber: String?) {
        this.acsRefNumber = acsRefNumber
    }

    override fun setAcsSignedContent(acsSignedContent: String?) {
        this.acsSignedContent = acsSignedContent
    }

    override fun setAcsTransactionID(acsTransactionID: String?) {
        this.acsTransactionID = acsTransactionID
    }

    override fun setThreeDSRequestorAppURL(threeDSRequestorAppURL: String?) {
        this.threeDSRequestorAppURL = threeDSRequestorAppURL
    }

    override fun setTransactionMerchantName(merchantName: String?) {
        this.merchantName = merchantName
    }

    override fun setTransactionPurchaseAmount(purchaseAmount: String?) {
        this.purchaseAmount = purchaseAmount
    }

    override fun setTransactionPurchaseCurrency(purchaseCurrency: String?) {
        this.purchaseCurrency = purchaseCurrency
    }

    /**
     * Returns zero because only strings are written and the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(threeDSServerTransactionID)
        dest.writeString(acsTransactionID)
        dest.writeString(acsRefNumber)
        dest.writeString(acsSignedContent)
        dest.writeString(threeDSRequestorAppURL)
        dest.writeString(merchantName)
        // Currency is written before amount to match the constructor's parameter order, which
        // createFromParcel relies on.
        dest.writeString(purchaseCurrency)
        dest.writeString(purchaseAmount)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChallengeParameters> {
            // Each readString fills the next constructor slot, so the first string read becomes
            // the server transaction ID and the eighth becomes the amount; a null written by
            // writeString reads back as null.
            override fun createFromParcel(p: Parcel): ChallengeParameters {
                return ChallengeParameters(
                    p.readString(),
                    p.readString(),
                    p.readString(),
                    p.readString(),
                    p.readString(),
                    p.readString(),
                    p.readString(),
                    p.readString()
                )
            }

            // Allocates a typed array of nulls for the platform to fill.
            override fun newArray(size: Int): Array<ChallengeParameters?> {
                return arrayOfNulls(size)
            }
        }
    }
}
