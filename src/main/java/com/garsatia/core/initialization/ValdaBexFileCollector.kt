/*
 * Adapts an untyped receiver into a two-argument function that forwards JSON asset loading to it.
 */
package com.garsatia.core.initialization

import com.garsatia.threeDS2.main.common.utils.callbacks.Callback
import com.garsatia.threeDS2.main.common.utils.files.AssetsFilesLoaderContract

class ValdaBexFileCollector(
    private val receiver: Any
) : (String, Callback<in String, Exception>) -> Unit {
    /**
     * The receiver must implement AssetsFilesLoaderContract, or the cast throws ClassCastException
     * when this is called.
     */
    fun forwardLoadJson(fileName: String, callback: Callback<in String, Exception>) {
        (receiver as AssetsFilesLoaderContract).loadJsonFromAssets(fileName, callback)
    }

    override fun invoke(p1: String, p2: Callback<in String, Exception>) = forwardLoadJson(p1, p2)
}
