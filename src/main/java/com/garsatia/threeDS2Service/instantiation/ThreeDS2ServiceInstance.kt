package com.garsatia.threeDS2Service.instantiation

import androidx.annotation.Keep
import com.ul.emvco3ds.sdk.spec.ThreeDS2Service

/**
 * Gives access to a [ThreeDS2Service] through [Generator.get].
 */
class ThreeDS2ServiceInstance private constructor() {

    /**
     * Returns the stored [ThreeDS2Service], or a new default implementation when none is stored.
     */
    @Keep
    companion object Generator {

        @Volatile
        private var instance: ThreeDS2Service? = null

        /**
         * JvmStatic lets Java callers use ThreeDS2ServiceInstance.get() directly, without going
         * through Generator.
         */
        @JvmStatic
        fun get(): ThreeDS2Service =
            instance ?: synchronized(this) {
                instance ?: com.garsatia.threeDS2Service.ThreeDS2Service().also { instance = it }
            }
    }
}
