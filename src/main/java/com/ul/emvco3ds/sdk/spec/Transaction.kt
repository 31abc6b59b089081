package com.ul.emvco3ds.sdk.spec

import android.app.Activity
import android.app.ProgressDialog

/**
 * A transaction ends with close(), and transactionClosed reports whether that has happened.
 * getProgressView may return null, so callers must handle a missing dialog.
 */
interface Transaction {
    /**
     * Gets authentication request parameters to be used for the AReq submission.
     * The values of SDKTransactionID or DeviceData should never be cached so they are only
     * valid to be used for the next AReq message. This resets on every Transaction object.
     */
    @Throws(SDKRuntimeException::class)
    fun getAuthenticationRequestParameters(): AuthenticationRequestParameters

    /**
     * Returns the same type as getAuthenticationRequestParameters but declares no
     * SDKRuntimeException.
     */
    fun getAuthenticationParameters(): AuthenticationRequestParameters?

    /**
     * Gets a Progress View. The SDK can choose to use this or not.
     *
     * @return a progress dialog that covers the screen
     */
    @Throws(InvalidInputException::class, SDKRuntimeException::class)
    fun getProgressView(currentActivity: Activity?): ProgressDialog?

    /**
     * Performs the challenge.
     */
    @Throws(InvalidInputException::class, SDKRuntimeException::class)
    fun doChallenge(
        currentActivity: Activity?,
        challengeParameters: ChallengeParameters?,
        challengeStatusReceiver: ChallengeStatusReceiver?,
        timeOut: Int
    )

    /**
     * Close the transaction.  Always run at the end of the Challenge flow.
     */
    fun close()

    /**
     * @return Checks if the transaction is closed
     */
    val transactionClosed: Boolean
}
