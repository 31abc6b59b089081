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
    /**
     * Each value is returned unchanged. Codes default to "101" and the ProtocolFailure requestor
     * code and message, and the throwable is always required.
     */
    override val data: Any? get() = _data
    override val errorCode: String get() = _expectedCode
    override val requestorCode: String get() = _requestorErrorCode
    override val requestorMessage: String get() = _requestorErrorMessage
    override val error: Throwable get() = _exception
}
