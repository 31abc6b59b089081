/*
 * Wraps a lambda as a LiveData Observer that passes each value to it. Equality and hashing follow
 * the wrapped lambda, so adapters around one lambda match.
 */
package com.drabevia.android.taximagic.view.activity

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        // Only other function-backed observers can compare equal.
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }

        return function == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = function.hashCode()
}
