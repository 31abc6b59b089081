package com.ul.emvco3ds.sdk.spec

/**
 * An Error Message as defined in the EMV® 3-D Secure specification.
 */
interface ErrorMessage {
    /** @return error code */
    val errorCode: String

    /** @return error component */
    val errorComponent: String

    /** @return error description */
    val errorDescription: String

    /** @return error details */
    val errorDetails: String

    /** @return error message type  */
    val errorMessageType: String

    /** @return message version number  */
    val messageVersionNumber: String

    /** Transaction ID of AReq/ARes involved in error */
    val transactionID: String
}
