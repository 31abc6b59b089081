package com.garsatia.threeDS2.main.common.utils.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * Open, so subclasses can override any of these contexts.
 */
open class CoroutineContextProvider : BaseCoroutineContext {

    override val main: CoroutineContext by lazy {
        Dispatchers.Main
    }

    override val io: CoroutineContext by lazy {
        Dispatchers.IO
    }

    override val default: CoroutineContext by lazy {
        Dispatchers.Default
    }

    override val unconfined: CoroutineContext by lazy {
        Dispatchers.Unconfined
    }

    /**
     * Runs at most 10 tasks at once on the Default dispatcher's shared threads.
     */
    override val limitDefault: CoroutineContext by lazy {
        Dispatchers.Default.limitedParallelism(10)
    }
}
