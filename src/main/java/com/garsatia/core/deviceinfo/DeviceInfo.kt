/*
 * Holds serializable device information; cleanData() changes it in place and returns the same
 * instance, so calls can be chained.
 */
package com.garsatia.core.deviceinfo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Device information
 */
@Serializable
internal data class DeviceInfo(
  @SerialName("DV") var dv: String = "",
  @SerialName("DD") var dd: DD? = null,
  @SerialName("DPNA") var dpna: DPNA? = null,
  @SerialName("SW") var sw: Array<String>? = arrayOf()
) {

  fun cleanData(): DeviceInfo {
    // Only an empty array becomes null; a null or non-empty sw is left unchanged.
    if (sw?.isEmpty() == true) {
      sw = null
    }
    dd?.cleanData()

    return this
  }
}
