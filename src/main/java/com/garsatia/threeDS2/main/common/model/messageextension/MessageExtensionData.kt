/*
 * Carries a name and value string pair for a message extension, converted to and from serialized
 * form by MessageExtensionDataSerializer and parcelable by hand. writeToParcel and CREATOR rely on
 * the same field order, so they must change together.
 */
package com.garsatia.threeDS2.main.common.model.messageextension

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import com.garsatia.threeDS2.main.common.utils.serializers.MessageExtensionDataSerializer

/**
 * Data from the sending 3-D Secure application to the receiving 3-D Secure application.
 * */
@Serializable(with = MessageExtensionDataSerializer::class)
class MessageExtensionData(
    var name: String? = null,
    var value: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes name, then value, with no presence flags, because writeString can hold null itself.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(name)
            writeString(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageExtensionData> = object : Parcelable.Creator<MessageExtensionData> {

            // Reads the two strings by position as name, then value; MessageExtension's CREATOR
            // calls this only after reading a non-zero presence flag.
            override fun createFromParcel(parcel: Parcel): MessageExtensionData {
                return MessageExtensionData(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<MessageExtensionData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
