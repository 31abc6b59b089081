package com.ul.emvco3ds.sdk.spec

/**
 * Receives the outcome of Transaction.doChallenge: exactly one of these is called when the
 * challenge ends.
 */
interface ChallengeStatusReceiver {

    fun completed(completionEvent: CompletionEvent?)

    fun cancelled()

    fun timedout()

    fun protocolError(protocolErrorEvent: ProtocolErrorEvent?)

    fun runtimeError(runtimeErrorEvent: RuntimeErrorEvent?)
}
