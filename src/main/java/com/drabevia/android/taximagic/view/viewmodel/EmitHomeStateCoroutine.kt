/*
 * Emits one home view state into the owner's UI event flow, suspending until the emit completes.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.view.state.HomeViewState

class EmitHomeStateCoroutine(private val owner: HomeViewModel, private val state: HomeViewState) {
    suspend fun run() {
        owner.uiEventFlow.emit(state)
    }
}
