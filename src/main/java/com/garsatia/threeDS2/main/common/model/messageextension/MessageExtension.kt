package com.garsatia.threeDS2.main.common.model.messageextension

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Represents a Message Extension
 *
 */
@Serializable
data class MessageExtension(
    /**
     * Identifies the Data that will be exchanged using this Message Extension.
     */
    var id:String? = null,

    /**
     * Specific Data that will be exchanged using this Message Extension.
     */
    var name: String? = null,

    /**
     * Indicates whether it is critical that the receiving 3-D Secure component or 3-D Secure
     * System understands the contents of a Message Extension in order to successfully process the
     * message. In cases where the Message Extension is identified as ‘critical’ but not understood
     * by the receiving 3-D Secure component or 3-D Secure System, this condition is considered
     * an Error.
     */
    var criticalityIndicator:Boolean? = false,

    /**
     * Data from the sending 3-D Secure application to the receiving 3-D Secure application.
     */
    var data: MessageExtensionData? = null
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the parcel layout that CREATOR reads back, so both sides must change
     * together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(id)
            writeString(name)
            // A nullable Boolean is written as a presence flag, then the value: null writes 0,
            // true writes 1,1 and false writes 1,0.
            criticalityIndicator.let{
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(if (criticalityIndicator == true) 1 else 0)
                }
            }
            // The data is written inline after a presence flag, with no class name, so the reader
            // must call MessageExtensionData.CREATOR directly.
            data.let { dt ->
                if (dt == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    dt.writeToParcel(dest, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageExtension> = object : Parcelable.Creator<MessageExtension> {
            override fun createFromParcel(parcel: Parcel): MessageExtension {
                // Arguments are evaluated in the order written, so the reads follow the write
                // order, and each flag is read before its value.
                return MessageExtension(
                    id = parcel.readString(),
                    name = parcel.readString(),
                    criticalityIndicator = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    data = if (parcel.readInt() == 0) null else MessageExtensionData.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<MessageExtension?> {
                return arrayOfNulls(size)
            }
        }
    }
}
