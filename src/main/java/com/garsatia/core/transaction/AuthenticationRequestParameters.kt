/*
 * Holds six strings that describe an authentication request and returns them through the imported
 * spec interface's getters. It is also a Parcelable, so Android can pass it between components:
 * writeToParcel writes the fields in a fixed order, and CREATOR reads them back in that same
 * order.
 */
package com.garsatia.core.transaction

import android.os.Parcel
import android.os.Parcelable

/**
 * Every field defaults to an empty string, so an instance built with no arguments returns "" from
 * each getter rather than null.
 */
data class AuthenticationRequestParameters(
    private var sdkEphemeralPublicKey: String = "",
    private var deviceData: String = "",
    private var sdkTransactionId: String = "",
    private var sdkAppID: String = "",
    private var sdkReferenceNumber: String = "",
    private var messageVersion: String = ""
) : Parcelable, com.ul.emvco3ds.sdk.spec.AuthenticationRequestParameters {

    override fun getDeviceData(): String = deviceData

    override fun getMessageVersion(): String = messageVersion

    override fun getSDKAppID(): String = sdkAppID

    override fun getSDKEphemeralPublicKey(): String = sdkEphemeralPublicKey

    override fun getSDKReferenceNumber(): String = sdkReferenceNumber

    override fun getSDKTransactionID(): String = sdkTransactionId

    /**
     * Parcels are read by position, so this order must match the constructor arguments in
     * createFromParcel. Reordering either side would silently swap values such as the transaction
     * ID and the app ID.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run  {
        writeString(sdkEphemeralPublicKey)
        writeString(deviceData)
        writeString(sdkTransactionId)
        writeString(sdkAppID)
        writeString(sdkReferenceNumber)
        writeString(messageVersion)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthenticationRequestParameters> {
        /**
         * readString can return null, so each null is turned into "" to fit the non-null
         * constructor parameters.
         */
        override fun createFromParcel(parcel: Parcel): AuthenticationRequestParameters = parcel.run {
            AuthenticationRequestParameters(
                readString() ?: "",
                readString() ?: "",
                readString() ?: "",
                readString() ?: "",
                readString() ?: "",
                readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<AuthenticationRequestParameters?> {
            return arrayOfNulls(size)
        }
    }

}
