package com.drabevia.android.taximagic.view.viewmodel

/**
 * States of the terms-of-service screen. A failed acceptance carries the server's title and
 * message for display.
 */
sealed class TOSState {
    object Accepted : TOSState()
    object Declined : TOSState()
    object Read : TOSState()
    class AcceptFailed(val title: String?, val message: String?) : TOSState()
}
