/*
 * Defines the serializable, parcelable mobile event for a cancelled challenge. Its default
 * metadata combines the fixed code 312, the type and the description with the platform description
 * passed at construction, so later reassigning platformDescription does not change that metadata.
 * platformDescription is skipped by kotlinx serialization but still carried through a Parcel.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Challenge was cancelled by the user during the transaction.
 */
@Serializable
data class ChallengeCancelledByTheUser(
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
   * The write order (string, presence flag, metadata body only when the flag is 1) is what CREATOR
   * reads back, so the two must change together.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(platformDescription)
    if(eventMetadata == null) {
      dest.writeInt(0)
    }else{
      dest.writeInt(1)
      eventMetadata!!.writeToParcel(dest, flags)
    }
    }
  companion object {
    private const val EVENT_CODE = 312
    private const val EVENT_TYPE = "ChallengeCancelledByTheUser"
    private const val EVENT_DESCRIPTION = "The challenge was cancelled by the user"
    @JvmField val CREATOR = object : Parcelable.Creator<ChallengeCancelledByTheUser> {
      // The non-null assertion on readString holds for parcels written above, because
      // platformDescription is a non-nullable String.
      override fun createFromParcel(parcel: Parcel) : ChallengeCancelledByTheUser =
        ChallengeCancelledByTheUser(
          parcel.readString()!!,
          if(parcel.readInt() == 0) null else EventMetadata.CREATOR.createFromParcel(parcel))

      override fun newArray(size: Int) : Array<ChallengeCancelledByTheUser?>  =
        arrayOfNulls(size)
    }
  }
}
