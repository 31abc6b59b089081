/*
 * Calls the optional error callback with two nulls when run.
 */
package com.drabevia.android.taximagic.repository

internal class ErrorCallbackLambda(private val onError: ((String?, String?) -> Unit)?) {
    suspend fun run() {
        onError?.invoke(null, null)
    }
}
