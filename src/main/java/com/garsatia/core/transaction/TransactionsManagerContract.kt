/*
 * Declares the operations a 3DS transaction manager offers: reporting the SDK version,
 * initializing for an environment, building a Transaction from key, certificate and device data,
 * setting UI customization, validating inputs and cleaning up.
 */
package com.garsatia.core.transaction

import com.garsatia.core.initialization.ThreeDSInitializerContract
import com.garsatia.sharedtemp.model.schemes.CardScheme
import com.ul.emvco3ds.sdk.spec.InvalidInputException
import com.ul.emvco3ds.sdk.spec.SDKRuntimeException
import com.ul.emvco3ds.sdk.spec.Transaction
import com.ul.emvco3ds.sdk.spec.UiCustomization
import java.security.PublicKey

interface TransactionsManagerContract {

    /**
     * A failure to report a version surfaces as SDKRuntimeException, since the return type is a
     * non-null String.
     */
    @Throws(SDKRuntimeException::class)
    fun getSdkVersion(): String

    fun init(environment: ThreeDSInitializerContract.SdkEnvironment)

    /**
     * Either declared exception can come out of this call. A null valdaBex is allowed and is
     * distinct from an empty list.
     */
    @Throws(SDKRuntimeException::class, InvalidInputException::class)
    fun prepareTransaction(
        publicKey: PublicKey,
        rootCertificate: String,
        deviceInfo: String,
        sdkAppId: String,
        messageVersion: String,
        rid: String,
        valdaBex: List<CardScheme>?
    ): Transaction

    /**
     * A null map is accepted, and LinkedHashMap keeps its entries in insertion order.
     */
    fun setUiCustomization(uiCustomization: LinkedHashMap<String, UiCustomization>?)

    fun validateMessageVersion(messageVersion: String): Boolean

    fun validateDirectoryServerId(rid: String): Boolean

    fun cleanup()
}
