// Stand-in for the 3DS SDK's challenge status callback (com.ul.emvco3ds.sdk.spec.ChallengeStatusReceiver).
package com.ul.emvco3ds.sdk.spec

/**
 * Receives the end of a challenge started by Transaction.doChallenge: exactly one of these is
 * called per challenge.
 */
interface ChallengeStatusReceiver {
    fun completed(completionEvent: CompletionEvent?)

    fun cancelled()

    fun timedout()

    fun protocolError(protocolErrorEvent: ProtocolErrorEvent?)

    fun runtimeError(runtimeErrorEvent: RuntimeErrorEvent?)
}
