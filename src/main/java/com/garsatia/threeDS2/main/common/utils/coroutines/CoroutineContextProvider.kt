/*
 * Gives out the kotlinx dispatchers as CoroutineContext values behind BaseCoroutineContext, and
 * creates each one lazily on first access. The class is open, so subclasses can override the
 * getters.
 */
package com.garsatia.threeDS2.main.common.utils.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

open class CoroutineContextProvider : BaseCoroutineContext {

    override fun getMain(): CoroutineContext = mainContext

    private val mainContext: CoroutineContext by lazy {
        Dispatchers.Main
    }

    override fun getIo(): CoroutineContext = ioContext

    private val ioContext: CoroutineContext by lazy {
        Dispatchers.IO
    }

    override fun getDefault(): CoroutineContext = defaultContext

    private val defaultContext: CoroutineContext by lazy {
        Dispatchers.Default
    }

    override fun getUnconfined(): CoroutineContext = unconfinedContext

    private val unconfinedContext: CoroutineContext by lazy {
        Dispatchers.Unconfined
    }

    override fun getLimitDefault(): CoroutineContext = limitDefaultContext

    private val limitDefaultContext: CoroutineContext by lazy {
        // A view of Default that runs at most 10 tasks at once on Default's shared threads.
        Dispatchers.Default.limitedParallelism(10)
    }
}
