package com.drabevia.android.taximagic.rc.util

import com.google.android.gms.maps.model.LatLng
import com.drabevia.android.taximagic.common.util.CommonUtils

object LatLngUtils {

    /** False for null and for coordinates outside the valid range (as CommonUtils.isValidLatLng). */
    @JvmStatic
    fun LatLng?.isValid(): Boolean = CommonUtils.isValidLatLng(this)
}
