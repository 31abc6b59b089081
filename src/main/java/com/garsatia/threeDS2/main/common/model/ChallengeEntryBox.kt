/*
 * Describes the settings of a challenge data entry box as seven nullable strings, which can be
 * serialized with kotlinx.serialization or passed in an Android Parcel. writeToParcel writes the
 * fields one after another, and ParcelCreator reads them back in the same order to rebuild the
 * object.
 */
package com.garsatia.threeDS2.main.common.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

@Serializable
data class ChallengeEntryBox(
    var challengeDataEntryKeyboardType: String? = null,
    var challengeDataEntryAutofill: String? = null,
    var challengeDataEntryAutofillType: String? = null,
    var challengeDataEntryLengthMax: String? = null,
    var challengeDataEntryLabel: String? = null,
    var challengeDataEntryMasking: String? = null,
    var challengeDataEntryToggle: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // A Parcel has no field names, so this write order must match the argument order in
        // createFromParcel; swapping two writes would silently put values into the wrong fields.
        dest.writeString(challengeDataEntryKeyboardType)
        dest.writeString(challengeDataEntryAutofill)
        dest.writeString(challengeDataEntryAutofillType)
        dest.writeString(challengeDataEntryLengthMax)
        dest.writeString(challengeDataEntryLabel)
        dest.writeString(challengeDataEntryMasking)
        dest.writeString(challengeDataEntryToggle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChallengeEntryBox> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ChallengeEntryBox> {
        /**
         * Each readString call takes the next value in write order and can return null, so fields
         * that were null when written stay null.
         */
        override fun createFromParcel(parcel: Parcel): ChallengeEntryBox = ChallengeEntryBox(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<ChallengeEntryBox?> = arrayOfNulls(size)
    }
}
