/*
 * Declares a chainable validator for challenge response messages and their message extensions.
 * Every check except validateBase64UrlString returns the validator itself, so calls can be strung
 * together. A chain can begin with initValidation and end with validateData, which returns a
 * ValidationResult. validateBase64UrlString returns a Boolean instead and cannot be chained.
 */
package com.garsatia.core.transaction.datavalidation

import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage
import com.garsatia.threeDS2.main.common.model.messageextension.MessageExtension

interface DataValidatorContract {
    /**
     * Holds the 3DS error code, description and details alongside a separate requestor-facing code
     * and message. All five are required, non-null strings.
     */
    class ErrorMessage(
        val threeDsErrorCode: String,
        val threeDsErrorDescription: String,
        val threeDsErrorDetails: String,
        val requestorErrorCode: String,
        val requestorErrorMessage: String
    )

    /**
     * Defaults to a pass with no error, so an instance built with no arguments reports success.
     */
    class ValidationResult(
        validation: Boolean = true,
        errorResponse: ErrorMessage? = null
    ) {
        /**
         * The setters are internal, so code outside this module can read the outcome but cannot
         * change it.
         */
        var validation: Boolean
            internal set
        var errorResponse: ErrorMessage?
            internal set

        /**
         * The properties are declared apart from the constructor so that their setters can be
         * restricted. This block copies the constructor arguments into them.
         */
        init {
            this.validation = validation
            this.errorResponse = errorResponse
        }
    }

    @Suppress("RedundantModalityModifier")
    fun initValidation(): DataValidatorContract
    @Suppress("RedundantModalityModifier")
    fun validateData(): ValidationResult

    /**
     * Checks that take a value and an expected string compare a nullable received value against a
     * non-null expected one.
     */
    @Suppress("RedundantModalityModifier")
    fun validateMessageVersion(value: String?, expected: String): DataValidatorContract
    @Suppress("RedundantModalityModifier")
    fun validateMessageType(value: String?): DataValidatorContract

    /**
     * Takes only the number of extensions, not the list, unlike the other extension checks.
     */
    @Suppress("RedundantModalityModifier")
    fun validateMessageExtensions(extensionCount: Int): DataValidatorContract
    @Suppress("RedundantModalityModifier")
    fun validateBase64UrlString(value: String?): Boolean
    /**
     * These extension checks all accept a null list.
     */
    @Suppress("RedundantModalityModifier")
    fun validateMessageExtensionsIds(messageExtensions: List<MessageExtension>?): DataValidatorContract
    @Suppress("RedundantModalityModifier")
    fun validateMessageExtensionsData(messageExtensions: List<MessageExtension>?): DataValidatorContract

    @Suppress("RedundantModalityModifier")
    fun validateMessageExtensionsCriticality(messageExtensions: List<MessageExtension>?): DataValidatorContract
    @Suppress("RedundantModalityModifier")
    fun validateMessageExtensionsNames(messageExtensions: List<MessageExtension>?): DataValidatorContract

    /**
     * Required Challenge Response Fields
     */
    @Suppress("RedundantModalityModifier")
    fun validateChallengeResponseRequiredFields(challengeResponse: ChallengeResponseMessage): DataValidatorContract
    fun validateChallengeResponseAcsTransId(
        value: String?,
        expected: String
    ): DataValidatorContract

    @Suppress("RedundantModalityModifier")
    fun validateChallengeResponseAcsHtml(value: String?): DataValidatorContract

    fun validateChallengeResponseSdkTransId(
        value: String?,
        expected: String
    ): DataValidatorContract

    /**
     * The counter is compared as a String, while the challenge manager keeps its counters as Ints.
     * An Int counter must therefore be converted to text before this call.
     */
    fun validateChallengeResponseAcsCounterAToS(
        value: String?,
        expected: String
    ): DataValidatorContract

    @Suppress("RedundantModalityModifier")
    fun validateChallengeResponseAcsUiType(value: String?): DataValidatorContract

    /**
     * The required, conditional and optional group checks each take the whole message. The
     * single-field checks each take one nullable value.
     */
    @Suppress("RedundantModalityModifier")
    fun validateChallengeResponseConditionalFields(challengeResponse: ChallengeResponseMessage): DataValidatorContract

    fun validateChallengeResponseThreeDsServerTransId(
        value: String?,
        expected: String
    ): DataValidatorContract

    fun validateChallengeResponseTransStatus(value: String?): DataValidatorContract
    @Suppress("RedundantModalityModifier")
    fun validateChallengeResponseCompletionIndication(value: String?): DataValidatorContract

    /**
     * Optional Challenge Response Fields
     */
    @Suppress("RedundantModalityModifier")
    fun validateChallengeResponseAcsHtmlRefresh(value: String?): DataValidatorContract

    @Suppress("RedundantModalityModifier")
    fun validateChallengeResponseWhiteListingInfoText(value: String?): DataValidatorContract

    /**
     * Validation of Optional Challenge Response Fields
     */
    @Suppress("RedundantModalityModifier")
    fun validateChallengeResponseOptionalFields(challengeResponse: ChallengeResponseMessage): DataValidatorContract
}
