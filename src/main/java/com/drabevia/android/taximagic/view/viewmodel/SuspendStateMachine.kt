/*
 * Continuation for AddressSearchViewModel.fetchAutocomplete. On resume it records the result, sets
 * the sign bit of label (label 2 becomes Int.MIN_VALUE or 2), and re-enters fetchAutocomplete with
 * null arguments and itself.
 */
package com.drabevia.android.taximagic.view.viewmodel

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendStateMachine(private val addressSearchViewModel: AddressSearchViewModel, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {

    var result: Any? =null; private set
    var label: Int = 0

    var spilled0: Any? =null
    var spilled1: Any? =null
    var spilled2: Any? =null
    var spilled3: Any? =null


    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return addressSearchViewModel.fetchAutocomplete(null, null, null, this)
    }
}
