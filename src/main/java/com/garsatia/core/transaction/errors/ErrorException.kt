/*
 * Exception that carries a requestor error code, an optional description and an SDK ErrorMessage
 * as read-only properties.
 */
package com.garsatia.core.transaction.errors

import com.ul.emvco3ds.sdk.spec.ErrorMessage

class ErrorException(_requestorErrorCode: String, val errorDescription: String?, _error: ErrorMessage) :
    Exception() {
    val errorCode: String = _requestorErrorCode
    val errorMessage:ErrorMessage = _error
}
