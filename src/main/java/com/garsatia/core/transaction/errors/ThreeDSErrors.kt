/*
 * Collects the 3-D Secure error vocabulary: one-letter error component codes, three-digit error
 * code strings with description and detail texts, and a list of every known code. trackError turns
 * an incoming code string into one of the SdkToAcsErrors singletons. Each singleton's three fields
 * are a code, its description and its details. Every member is a constant, a read-only list or a
 * singleton, so the object keeps no mutable state and its calls need no particular order.
 */
package com.garsatia.core.transaction.errors

object ThreeDSErrors {

    /**
     * Error component letters. The SDK is C, not S; S belongs to the 3DS Server.
     */
    const val ACS = "A"
    const val DS = "D"
    const val SDK = "C"
    const val THREE_DS_SERVER = "S"

    /**
     * MessageInvalidFailure repeats this code's description and details as string literals instead
     * of using these constants. Editing either text means editing both copies.
     */
    const val MESSAGE_RECEIVED_INVALID = "101"
    const val MESSAGE_RECEIVED_INVALID_DESCRIPTION =
        "One of the following: \u2022 Message is not AReq, ARes, CReq, CRes, PReq, PRes, RReq, or RRes \u2022 Valid Message Type is " +
            "sent to or from an inappropriate component (such as AReq message being sent to the 3DS Server) \u2022 Message not recognised"
    const val MESSAGE_RECEIVED_INVALID_DETAILS =
        "One of the following:\u2022 Invalid Message Type \u2022 Invalid Message for the receiving component \u2022 Invalid " +
            "Formatted Message"

    /**
     * Codes are strings, not numbers, so matches are exact text matches. In trackError, "102"
     * matches, but " 102" or "0102" does not.
     */
    const val MESSAGE_VERSION_NUMBER_NOT_SUPPORTED = "102"
    /**
     * This is fixed wording; no list of supported versions is built anywhere in this object.
     */
    const val MESSAGE_VERSION_NUMBER_NOT_SUPPORTED_DESCRIPTION = "All supported Protocol Version Numbers in a comma delimited list"
    const val MESSAGE_VERSION_NUMBER_NOT_SUPPORTED_DETAILS = "Message Version Number received is not valid for the receiving component"

    /**
     * Codes 103, 204, 303, 304, 305, 403, 404 and 405 have only a code constant, with no
     * description, no details and no SdkToAcsErrors object.
     */
    const val MESSAGE_LIMIT_EXCEEDED = "103"

    const val REQUIRES_DATA_ELEMENT_IS_MISSING = "201"
    /**
     * Table A.1 here and Section 5.5 below are references inside the text to the 3-D Secure
     * specification, not to anything in this code.
     */
    const val REQUIRES_DATA_ELEMENT_IS_MISSING_DESCRIPTION = "A message element required as defined in Table A.1 is missing from the message."
    /**
     * The details texts describe what the field should contain, such as element names, rather than
     * being filled in with actual element names.
     */
    const val REQUIRES_DATA_ELEMENT_IS_MISSING_DETAILS =
        "Name of required element(s) that was omitted; if more than one element is detected, this is a comma delimited list." +
            " Parent Example: messageType Parent/Child Example: acctInfo.chAccAgeInd"

    const val WRONG_FIELDS_FORMAT = "203"
    const val WRONG_FIELDS_FORMAT_DESCRIPTION =
        "Data element not in the required format or value is invalid as defined in Table A.1, or " +
            "Message Version Number does not match the value set by the 3DS Server in the AReq message, or " +
            "Data element is present in a message where the conditional inclusion does not apply."
    const val WRONG_FIELDS_FORMAT_DETAILS = "Name of invalid element(s); if more than one invalid data element is detected, this is a " +
        "comma delimited list"

    /**
     * Declared after 203 here but listed before it in ERRORS_LIST, which runs in ascending numeric
     * order.
     */
    const val CRITICAL_MESSAGE_NOT_RECOGNISED = "202"
    const val CRITICAL_MESSAGE_NOT_RECOGNISED_DESCRIPTION = "Critical message extension not recognised"
    const val CRITICAL_MESSAGE_NOT_RECOGNISED_DETAILS = "ID of critical Message Extension(s) that was not recognised; " +
        "if more than one extension is detected, this is a comma delimited list of message identifiers that were not recognised."

    const val DUPLICATE_DATA_ELEMENT = "204"

    const val TRANSACTION_ID_NOT_RECOGNISED = "301"
    const val TRANSACTION_ID_NOT_RECOGNISED_DESCRIPTION = "Transaction ID received is not valid for the receiving component"
    const val TRANSACTION_ID_NOT_RECOGNISED_DETAILS =
        "The Transaction ID received was invalid. Invalid meaning Transaction ID not recognised, " +
            "or Transaction ID is recognised as a duplicate."

    const val VERIFICATION_OR_DECRYPTION_FAILURE = "302"
    const val VERIFICATION_OR_DECRYPTION_FAILURE_DESCRIPTION = "Data could not be decrypted by the receiving system due to " +
        "technical or other reason"
    const val VERIFICATION_OR_DECRYPTION_FAILURE_DETAILS = "Description of the failure"

    const val ACCESS_DENIED_INVALID_END_POINT = "303"

    const val ISO_CODE_INVALID = "304"

    const val TRANSACTION_DATA_NOT_VALID = "305"

    const val TRANSACTION_TIMEOUT = "402"
    const val TRANSACTION_TIMEOUT_DESCRIPTION = "Transaction timed-out"
    const val TRANSACTION_TIMEOUT_DETAILS = "Timeout expiry reached for the transaction as defined in Section 5.5."

    const val TRANSIENT_SYSTEM_FAILURE = "403"

    const val PERMANENT_SYSTEM_FAILURE = "404"

    const val SYSTEM_CONNECTION_FAILURE = "405"

    /**
     * Holds all 16 code constants declared above in ascending order, including codes without an
     * SdkToAcsErrors object. It carries codes only, no descriptions or details.
     */
    val ERRORS_LIST: List<String> = listOf(
        MESSAGE_RECEIVED_INVALID,
        MESSAGE_VERSION_NUMBER_NOT_SUPPORTED,
        MESSAGE_LIMIT_EXCEEDED,
        REQUIRES_DATA_ELEMENT_IS_MISSING,
        CRITICAL_MESSAGE_NOT_RECOGNISED,
        WRONG_FIELDS_FORMAT,
        DUPLICATE_DATA_ELEMENT,
        TRANSACTION_ID_NOT_RECOGNISED,
        VERIFICATION_OR_DECRYPTION_FAILURE,
        ACCESS_DENIED_INVALID_END_POINT,
        ISO_CODE_INVALID,
        TRANSACTION_DATA_NOT_VALID,
        TRANSACTION_TIMEOUT,
        TRANSIENT_SYSTEM_FAILURE,
        PERMANENT_SYSTEM_FAILURE,
        SYSTEM_CONNECTION_FAILURE

    )

    // Unknown codes fall back to MessageInvalidFailure
    @JvmStatic
    fun trackError(errorCode: String): SdkToAcsErrors = when (errorCode) {
        // Each branch compares against the object's own errorCode, which is the matching constant,
        // so "302" returns VerificationOrDecryptionFailure. "202" has an object but no branch
        // here, so it reaches else like any unlisted code.
        MessageInvalidFailure.errorCode -> MessageInvalidFailure
        VerificationOrDecryptionFailure.errorCode -> VerificationOrDecryptionFailure
        WrongFieldsFormat.errorCode -> WrongFieldsFormat
        UnrecognisedTransactionId.errorCode -> UnrecognisedTransactionId
        MessageNumberNotSupported.errorCode -> MessageNumberNotSupported
        RequiredDataElementMissing.errorCode -> RequiredDataElementMissing
        TransactionTimeout.errorCode -> TransactionTimeout
        else -> MessageInvalidFailure
    }

    /**
     * The eight data objects below are the only subclasses and are singletons, so callers can
     * compare them with == and a when over all eight needs no else branch.
     */
    sealed class SdkToAcsErrors(val errorCode: String, val errorDescription: String, val errorDetails: String)

    /**
     * Message received is unrecognised
     *
     * STATUS_CODE 101
     * */
    data object MessageInvalidFailure :
        SdkToAcsErrors(
            "101",
            "One of the following: \u2022 Message is not AReq, ARes, CReq, CRes, PReq, PRes, RReq, or RRes \u2022 Valid Message Type is " +
                "sent to or from an inappropriate component (such as AReq message being sent to the 3DS Server) \u2022 Message not recognised",
            "One of the following:\u2022 Invalid Message Type \u2022 Invalid Message for the receiving component \u2022 Invalid " +
                "Formatted Message"
        )

    /**
     * Message version number not supported
     *
     * STATUS_CODE 102
     * */
    data object MessageNumberNotSupported :
        SdkToAcsErrors(
            MESSAGE_VERSION_NUMBER_NOT_SUPPORTED,
            MESSAGE_VERSION_NUMBER_NOT_SUPPORTED_DESCRIPTION,
            MESSAGE_VERSION_NUMBER_NOT_SUPPORTED_DETAILS
        )

    /**
     * Required data element missing
     *
     * STATUS_CODE 201
     * */
    data object RequiredDataElementMissing :
        SdkToAcsErrors(
            REQUIRES_DATA_ELEMENT_IS_MISSING,
            REQUIRES_DATA_ELEMENT_IS_MISSING_DESCRIPTION,
            REQUIRES_DATA_ELEMENT_IS_MISSING_DETAILS
        )

    /**
     * Wrong fields format
     *
     * STATUS_CODE 203
     * */
    data object WrongFieldsFormat :
        SdkToAcsErrors(
            WRONG_FIELDS_FORMAT,
            WRONG_FIELDS_FORMAT_DESCRIPTION,
            WRONG_FIELDS_FORMAT_DETAILS
        )

    /**
     * Critical message extension not recognised
     *
     * STATUS_CODE 202
     * */
    data object CriticalMessageExtensionNotRecognised :
        SdkToAcsErrors(
            CRITICAL_MESSAGE_NOT_RECOGNISED,
            CRITICAL_MESSAGE_NOT_RECOGNISED_DESCRIPTION,
            CRITICAL_MESSAGE_NOT_RECOGNISED_DETAILS
        )

    /**
     * Unrecognised transaction id
     *
     * STATUS_CODE 301
     * */
    data object UnrecognisedTransactionId :
        SdkToAcsErrors(
            TRANSACTION_ID_NOT_RECOGNISED,
            TRANSACTION_ID_NOT_RECOGNISED_DESCRIPTION,
            TRANSACTION_ID_NOT_RECOGNISED_DETAILS
        )

    /**
     * Verification or Decryption Failure
     *
     * STATUS_CODE 302
     * */
    data object VerificationOrDecryptionFailure :
        SdkToAcsErrors(
            VERIFICATION_OR_DECRYPTION_FAILURE,
            VERIFICATION_OR_DECRYPTION_FAILURE_DESCRIPTION,
            VERIFICATION_OR_DECRYPTION_FAILURE_DETAILS
        )

    /**
     * Transaction timeout
     *
     * STATUS_CODE 402
     * */
    data object TransactionTimeout :
        SdkToAcsErrors(
            TRANSACTION_TIMEOUT,
            TRANSACTION_TIMEOUT_DESCRIPTION,
            TRANSACTION_TIMEOUT_DETAILS
        )
}
