package com.ul.emvco3ds.sdk.spec

import android.content.Context

import java.util.HashMap

import kotlinx.coroutines.CoroutineScope

/**
 * Use [Factory.newThreeDS2Service] to create a new instance and [initialize]
 * to perform the initialization of the service.
 */
interface ThreeDS2Service {
    /**
     * @param applicationContext The application context to be used by the SDK
     * @param configParameters   Any configuration parameters needed by the SDK
     * @param locale             The user's locale
     * @param uiCustomizationMap The UI customization
     * @throws SDKAlreadyInitializedException in case the 'initialize()' method is called again without closing the SDK
     * @throws InvalidInputException          if invalid input is provided
     */
    @Throws(SDKAlreadyInitializedException::class, SDKRuntimeException::class, InvalidInputException::class)
    suspend fun initialize(
        applicationContext: Context,
        configParameters: ConfigParameters,
        locale: String?,
        uiCustomizationMap: HashMap<UiCustomization.UiCustomizationType?, UiCustomization?>?,
        coroutineScope: CoroutineScope
    )

    /**
     * Create a new transaction for the Authentication
     *
     * @param directoryServerId Registered Application provider ID
     * @param messageVersion    Message Version Number
     * @return Transaction
     */
    @Throws(InvalidInputException::class, SDKNotInitializedException::class, SDKRuntimeException::class)
    fun createTransaction(
        directoryServerId: String?,
        messageVersion: String?
    ): Transaction

    /**
     * @see Warning
     * @return a list of Warning objects
     */
    @Throws(SDKNotInitializedException::class)
    fun getWarnings(): List<Warning>

    /**
     * Cleanup any resources that were used.
     *
     * @param applicationContext The application context to be used by the SDK
     */
    @Throws(SDKNotInitializedException::class)
    fun cleanup(applicationContext: Context?)

    /**
     * Provides the current version number of the SDK.
     */
    @Throws(SDKNotInitializedException::class, SDKRuntimeException::class)
    fun getSDKVersion(): String

    /**
     * Return a list of supported EMV 3-D Secure protocol versions.
     */
    @Throws(SDKNotInitializedException::class)
    fun getSupportedVersions(): List<String>
}
