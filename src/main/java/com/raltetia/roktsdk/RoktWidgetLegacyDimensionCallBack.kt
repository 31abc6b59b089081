package com.raltetia.roktsdk

/**
 * Told the legacy widget's new height, in dp, whenever it is measured again.
 */
fun interface RoktWidgetLegacyDimensionCallBack {
    fun onHeightChanged(height: Int)
}
