package errors

import com.garsatia.core.transaction.errors.ErrorsToRequestor

/**
 * The errors the transactions manager reports to the requestor, with the codes and texts of
 * [ErrorsToRequestor]: a missing parameter or key is a wrong request, a challenge that could not
 * start or an uncaught error a runtime failure.
 */
enum class ErrorToRequestor(val errorCode: String, val errorDescription: String) {
    GeneralError(ErrorsToRequestor.RuntimeFailure.errorCode, ErrorsToRequestor.RuntimeFailure.errorMessage),
    MissingParameters(ErrorsToRequestor.WrongRequestError.errorCode, ErrorsToRequestor.WrongRequestError.errorMessage),
    ChallengeFailed(ErrorsToRequestor.RuntimeFailure.errorCode, ErrorsToRequestor.RuntimeFailure.errorMessage),
}
