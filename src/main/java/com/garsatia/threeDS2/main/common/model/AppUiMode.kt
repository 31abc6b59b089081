/*
 * Holds a UI mode string that defaults to "light" and can be serialized with kotlinx.serialization
 * or passed in an Android Parcel; ParcelCreator reads back the single string that writeToParcel
 * writes.
 */
package com.garsatia.threeDS2.main.common.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

@Serializable
data class AppUiMode(
    var uiMode: String = "light",
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(uiMode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppUiMode> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<AppUiMode> {
        /**
         * The non-null assertion relies on writeToParcel having written uiMode, which is declared
         * non-nullable.
         */
        override fun createFromParcel(parcel: Parcel): AppUiMode = AppUiMode(parcel.readString()!!)

        override fun newArray(size: Int): Array<AppUiMode?> = arrayOfNulls(size)
    }
}
