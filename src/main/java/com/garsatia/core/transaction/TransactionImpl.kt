/*
 * Base class for transactions. It stores a closed flag and optional authentication parameters,
 * starts both from the constructor arguments, and offers public setters so they can change after
 * construction.
 */
package com.garsatia.core.transaction

import com.ul.emvco3ds.sdk.spec.Transaction

abstract class TransactionImpl(
    _transClosed: Boolean = false,
    _params: AuthenticationRequestParameters? = null,
) : Transaction {
    private var isTransactionClosed = _transClosed
    /**
     * Exposed as a plain protected field to Java subclasses, without generated accessors.
     */
    @JvmField
    protected var authenticationParameters = _params

    override fun getAuthenticationParameters(): AuthenticationRequestParameters? = authenticationParameters

    override val transactionClosed: Boolean get() = isTransactionClosed

    fun setAuthenticationParameters(params: AuthenticationRequestParameters?) {
        authenticationParameters = params
    }

    fun setTransactionClosed(transClosed: Boolean) {
        isTransactionClosed = transClosed
    }
}
