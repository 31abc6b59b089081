/*
 * Carries a requestor error code, an optional detail and an error message object as an exception
 * with no message or cause.
 */
package ls

import com.garsatia.threeDS2.main.common.model.errors.ErrorMessageImpl

internal class ThreeDSErrorException(
    _requestorErrorCode: String,
    val requestorErrorDetail: String?,
    _error: ErrorMessageImpl
) : Exception() {
    val requestorErrorCode: String = _requestorErrorCode
    val errorMessage: ErrorMessageImpl = _error
}
