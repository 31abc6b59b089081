package com.garsatia.core.initialization

import com.garsatia.threeDS2.main.common.utils.callbacks.Callback
import com.garsatia.threeDS2.main.common.utils.files.AssetsFilesLoaderContract

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference of arity 2 to loadJsonFromAssets; the bound receiver must implement
 * AssetsFilesLoaderContract, or the cast throws ClassCastException.
 */
class ValdaBexFileCollector(
    o: Any
) :
    FunctionReferenceImpl(
        2,
        o,
        AssetsFilesLoaderContract::class.java,
        "loadJsonFromAssets",
        "loadJsonFromAssets(Ljava/lang/String;Lcom/garsatia/threeDS2/main/common/utils/callbacks/Callback;)V",
        0
    ),
    Function2<String, Callback, Unit> {
    fun forwardLoadJson(p1: String, p2: Callback) {
        (receiver as AssetsFilesLoaderContract).loadJsonFromAssets(p1, p2)
    }

    override fun invoke(p1: String, p2: Callback) = forwardLoadJson(p1, p2)
}
