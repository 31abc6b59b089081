/*
 * Two outcomes of adding a driver message, neither with a payload.
 */
package com.drabevia.android.taximagic.view.state

sealed class AddDriverMessageViewState {
    class MessageAdded : AddDriverMessageViewState()

    class MessageAddingFailed : AddDriverMessageViewState()
}
