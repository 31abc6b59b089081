package com.ul.emvco3ds.sdk.spec

interface ProtocolErrorEvent : ChallengeEvent {
    /**
     * Carries a full ErrorMessage instead of the flat code and message of RuntimeErrorEvent.
     */
    fun getErrorMessage(): ErrorMessage

    /**
     * The correlation field between the SDK Transaction and the 3DS Requester.
     */
    fun getSDKTransactionID(): String
}
