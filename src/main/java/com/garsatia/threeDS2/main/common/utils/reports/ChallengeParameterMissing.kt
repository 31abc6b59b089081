/*
 * Defines the serializable, parcelable mobile event for a doChallenge call made without challenge
 * parameters, with event code 301. The default metadata is built once from the constants and the
 * platform description given at construction. Parceling writes that description and then an
 * optional metadata block, and CREATOR rebuilds the event in the same order.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Challenge parameters missing data
 */
@Serializable
data class ChallengeParameterMissing(
  @Transient
  var platformDescription: String = "",
  override var eventMetadata: EventMetadata? = EventMetadata(
    eventCode = EVENT_CODE,
    eventType = EVENT_TYPE,
    eventDescription = EVENT_DESCRIPTION,
    platformDescription = platformDescription
  )
) : MobileEvent(), Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  /**
   * A flag of 0 marks null metadata and writes nothing more, while 1 is followed by the metadata's
   * own parcel fields.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(platformDescription)
    if(eventMetadata == null) {
      dest.writeInt(0)
    }else{
      dest.writeInt(1)
      eventMetadata!!.writeToParcel(dest, flags)
    }  }
  companion object {
    private const val EVENT_CODE = 301
    private const val EVENT_TYPE = "ChallengeParameterMissing"
    private const val EVENT_DESCRIPTION = "Called doChallenge without Challenge parameters"
    @JvmField val CREATOR = object : Parcelable.Creator<ChallengeParameterMissing> {
      // Reads the flag before delegating to EventMetadata.CREATOR, so an unflagged parcel yields
      // null metadata rather than a default.
      override fun createFromParcel(parcel: Parcel) : ChallengeParameterMissing =
        ChallengeParameterMissing(
          parcel.readString()!!,
          if(parcel.readInt() == 0) null else EventMetadata.CREATOR.createFromParcel(parcel))

      override fun newArray(size: Int) : Array<ChallengeParameterMissing?>  =
        arrayOfNulls(size)
    }
  }
}
