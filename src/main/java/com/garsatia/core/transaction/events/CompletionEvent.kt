/*
 * Holds the SDK transaction ID and status of a finished transaction. It exposes them through the
 * spec interface's getters and travels between Android components as a Parcelable, where
 * writeToParcel and Creator must keep the same two-string order.
 */
package com.garsatia.core.transaction.events

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class CompletionEvent(

    @JvmField var sdkTransactionId: String? = "",
    @JvmField var transactionStatus: String? = ""

) : com.ul.emvco3ds.sdk.spec.CompletionEvent, Parcelable {

    /**
     * A null field is returned as an empty string, so callers of the spec getters never receive
     * null.
     */
    override fun getSDKTransactionID(): String {
        return sdkTransactionId.orEmpty()
    }

    override fun getTransactionStatus(): String {
        return transactionStatus.orEmpty()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sdkTransactionId)
        dest.writeString(transactionStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator: Parcelable.Creator<CompletionEvent> {
        override fun createFromParcel(source: Parcel): CompletionEvent {
            // Kotlin evaluates arguments left to right, so the first string read becomes the ID,
            // which matches the order they are written.
            return CompletionEvent(source.readString(), source.readString())
        }

        override fun newArray(size: Int): Array<CompletionEvent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CompletionEvent> = Creator()
    }


}
