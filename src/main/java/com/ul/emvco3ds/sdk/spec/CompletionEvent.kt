package com.ul.emvco3ds.sdk.spec

interface CompletionEvent : ChallengeEvent {
    /**
     * The status is a plain String; this interface fixes no allowed values.
     */
    fun getTransactionStatus(): String

    /**
     * The correlation field between the SDK Transaction and the 3DS Requester.
     */
    fun getSDKTransactionID(): String
}
