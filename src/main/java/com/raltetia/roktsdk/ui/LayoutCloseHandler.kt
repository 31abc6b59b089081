package com.raltetia.roktsdk.ui

/**
 * A shown layout that [com.raltetia.roktsdk.Rokt.close] can close.
 */
interface LayoutCloseHandler {
    fun closeLayout()
}
