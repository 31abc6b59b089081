package com.raltetia.roktsdk

/**
 * Told the legacy widget's new height, in dp, whenever it is measured again, and the margin (in dp)
 * its placement asks for around it.
 */
interface RoktWidgetLegacyDimensionCallBack {
    fun onHeightChanged(height: Int)

    fun onMarginChanged(start: Int, top: Int, end: Int, bottom: Int)
}
