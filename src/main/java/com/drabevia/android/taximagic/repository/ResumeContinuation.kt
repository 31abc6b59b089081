/*
 * Re-enters ConfigRepository.loadConfigs with this object as its continuation. It stores the
 * incoming result and flags label first.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.drabevia.android.taximagic.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation(
    @JvmField private val repository: ConfigRepository,
    completion: Continuation<Any?>?,

) : ContinuationImpl(completion) {
    @JvmField var label: Int = 0
    @JvmField var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // ORing with Int.MIN_VALUE sets only the sign bit and keeps the lower bits, so label 1
        // becomes -2147483647.
        label = label or Int.MIN_VALUE
        return repository.loadConfigs(this)
    }
}
