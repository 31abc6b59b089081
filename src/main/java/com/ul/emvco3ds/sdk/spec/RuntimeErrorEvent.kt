package com.ul.emvco3ds.sdk.spec

/**
 * Details of a runtime error received either from the SDK or from the 3DS Server.
 */
interface RuntimeErrorEvent : ChallengeEvent {
    /**
     * @return error number
     */
    val errorCode: String

    /**
     * @return error message
     */
    val errorMessage: String
}
