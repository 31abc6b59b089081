/*
 * Declares what a transaction manager offers: setup for an environment, and preparing a
 * transaction from a public key, root certificate, device data, app ID, message version and
 * directory-server identifiers. It also covers checking identifiers and versions, setting the UI
 * customisations, reporting the version and cleanup.
 */
package com.garsatia.core.transaction

import com.garsatia.sharedtemp.model.schemes.CardScheme
import com.ul.emvco3ds.sdk.spec.InvalidInputException
import com.ul.emvco3ds.sdk.spec.SDKRuntimeException
import com.ul.emvco3ds.sdk.spec.Transaction
import com.ul.emvco3ds.sdk.spec.UiCustomization
import app.keys.CertificateRepository.Environment
import java.security.PublicKey

interface TransactionsManagerApi {

    fun cleanup()

    /**
     * Initialises the SDK.
     */
    fun init(environment: Environment, oobAppUrlSupported: Boolean = true)

    /**
     * Prepare a transaction.
     */
    @Throws(SDKRuntimeException::class, InvalidInputException::class)
    fun prepareTransaction(
        publicKey: PublicKey,
        rootCertificate: String,
        deviceInfo: String,
        sdkAppId: String,
        messageVersion: String,
        rid: String,
        kid: String?,
        valdaBex: List<CardScheme>?,
    ): Transaction

    /**
     * Checks to see if the given [rid] is supported.
     */
    fun validateDirectoryServerId(rid: String?): Boolean

    /**
     * Checks to see if the given [messageVersion] is supported.
     */
    fun validateMessageVersion(messageVersion: String?): Boolean

    /**
     * The map is a LinkedHashMap, so implementations iterate the string-keyed customisations in
     * the order the caller inserted them.
     */
    fun setUiCustomization(uiCustomization: LinkedHashMap<String, UiCustomization>)

    @Throws(SDKRuntimeException::class)
    fun getSdkVersion(): String
}
