/*
 * Wraps a throwable together with a payload and error codes. By default it uses code 101 and the
 * ProtocolFailure requestor code and message.
 */
package com.garsatia.core.utils.customerror

import com.garsatia.core.transaction.errors.ErrorsToRequestor

/**
 * Implementation of [CustomError]
 */
class CustomErrorImpl(
    private val _data: Any?,
    private val _expectedCode: String = "101",
    private val _requestorErrorCode: String = ErrorsToRequestor.ProtocolFailure.errorCode,
    private val _requestorErrorMessage: String = ErrorsToRequestor.ProtocolFailure.errorMessage,
    private val _exception: Throwable
) : Exception(), CustomError {
    override fun getData(): Any? = _data
    override fun getErrorCode(): String = _expectedCode
    override fun getRequestorCode(): String = _requestorErrorCode
    override fun getRequestorMessage(): String = _requestorErrorMessage
    /**
     * The wrapped throwable is not passed to Exception(), so it is not this exception's cause and
     * can only be reached through this method.
     */
    override fun getError(): Throwable = _exception
}
