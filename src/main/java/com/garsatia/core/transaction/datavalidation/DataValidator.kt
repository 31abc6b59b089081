/*
 * Validates a received challenge response message and its message extensions through a chain of
 * checks that all share one mutable ValidationResult. A caller starts with initValidation, which
 * resets the result to passing, then calls the validate methods in sequence. Each of these returns
 * this so the calls can be chained. Once any check fails, every later check skips its work, so the
 * result keeps the error of the first failure. validateData ends the chain by handing back that
 * result object, while validateBase64UrlString stands apart: it returns a Boolean and neither
 * reads nor writes the shared result.
 */
package com.garsatia.core.transaction.datavalidation

import androidx.annotation.Keep
import com.garsatia.core.transaction.errors.ErrorsToRequestor
import com.garsatia.core.transaction.errors.ThreeDSErrors
import com.garsatia.core.transaction.model.repositories.MessageType
import com.garsatia.core.transaction.model.repositories.TransStatus
import com.garsatia.core.transaction.model.repositories.UiTypes
import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage
import com.garsatia.threeDS2.main.common.model.messageextension.MessageExtension
import com.garsatia.threeDS2.main.common.utils.Extensions.isNull
import com.garsatia.threeDS2.main.common.utils.Extensions.orFalse
import com.garsatia.threeDS2.main.common.utils.Extensions.orZero
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract

import javax.inject.Inject

/**
 * Holds a single ValidationResult for its whole lifetime, so an instance used for a second message
 * must be reset with initValidation first, or the earlier outcome carries over and every check is
 * skipped.
 */
class DataValidator @Inject constructor(private val logger: LogWrapperContract) : DataValidatorContract {

    /**
     * Mutated in place by every failing check: validation stays true and errorResponse stays null
     * until a check fails, after which both describe that first failure.
     */
    private val validationResult = DataValidatorContract.ValidationResult()

    /**
     * Must start every chain; without this reset, a failure left over from a previous message
     * would make all following checks do nothing.
     */
    override fun initValidation(): DataValidatorContract {
        logger.d(logTag, "Init the data Validator")
        validationResult.validation = true
        validationResult.errorResponse = null

        return this
    }

    /**
     * Only runs while no earlier check has failed; a null list is skipped by the safe call and
     * leaves the result unchanged.
     */
    override fun validateMessageExtensionsCriticality(messageExtensions: List<MessageExtension>?): DataValidatorContract {
        if (validationResult.validation) {
            logger.d(logTag, "Validating Message Extensions data")
            messageExtensions?.let {
                // all is true for an empty list, so empty lists pass. Only extensions whose
                // criticalityIndicator is exactly true are checked, and they pass only when their
                // name appears in validCriticalNames; an indicator of null or false passes
                // whatever the name.
                val valid = messageExtensions.all { extension ->
                    if (extension.criticalityIndicator == true) {
                        validCriticalNames.contains(extension.name)
                    } else true
                }
                if (valid.not()) {
                    logger.d(logTag, "Validation failed in validateMessageExtensionsCriticality")
                    validationResult.validation = false
                    // Builds the error from the protocol error's code, description and details
                    // plus the requestor-facing RuntimeFailure code and message; the same
                    // five-part shape is used by every failing branch in this class.
                    ThreeDSErrors.CriticalMessageExtensionNotRecognised.let {
                        validationResult.errorResponse =
                            DataValidatorContract.ErrorMessage(
                                it.errorCode,
                                it.errorDescription,
                                it.errorDetails,
                                ErrorsToRequestor.RuntimeFailure.errorCode,
                                ErrorsToRequestor.RuntimeFailure.errorMessage
                            )
                    }
                }
            }
        }
        return this
    }

    override fun validateMessageExtensionsData(messageExtensions: List<MessageExtension>?): DataValidatorContract {
        if (validationResult.validation) {
            logger.d(logTag, "Validating Message Extensions data")
            messageExtensions?.let {
                // Sums the lengths of the data name and value, counting a null as zero: 59 plus
                // 8000 gives 8059 and passes, 59 plus 8001 gives 8060 and fails. An extension with
                // null data passes.
                val valid = messageExtensions.all { extension ->
                    extension.data?.let { (it.name?.length.orZero() + it.value?.length.orZero()) <= 8059 } ?: true
                }
                if (valid.not()) {
                    logger.d(logTag, "Validation failed in validateMessageExtensionsData")
                    validationResult.validation = false
                    ThreeDSErrors.WrongFieldsFormat.let {
                        validationResult.errorResponse =
                            DataValidatorContract.ErrorMessage(
                                it.errorCode,
                                it.errorDescription,
                                it.errorDetails,
                                ErrorsToRequestor.RuntimeFailure.errorCode,
                                ErrorsToRequestor.RuntimeFailure.errorMessage
                            )
                    }
                }
            }
        }
        return this
    }

    override fun validateMessageExtensionsIds(messageExtensions: List<MessageExtension>?): DataValidatorContract {
        if (validationResult.validation) {
            logger.d(logTag, "Validating Message Extensions ID's")
            messageExtensions?.let {
                // A null id counts as length zero and passes; an id of 64 characters passes and
                // one of 65 fails.
                val valid = messageExtensions.all { extension ->
                    (extension.id?.length.orZero() <= 64)
                }
                if (valid.not()) {
                    logger.d(logTag, "Validation failed in validateMessageExtensionsIds")
                    validationResult.validation = false
                    ThreeDSErrors.WrongFieldsFormat.let {
                        validationResult.errorResponse =
                            DataValidatorContract.ErrorMessage(
                                it.errorCode,
                                it.errorDescription,
                                it.errorDetails,
                                ErrorsToRequestor.RuntimeFailure.errorCode,
                                ErrorsToRequestor.RuntimeFailure.errorMessage
                            )
                    }
                }
            }
        }
        return this
    }

    override fun validateMessageExtensionsNames(messageExtensions: List<MessageExtension>?): DataValidatorContract {
        if (validationResult.validation) {
            logger.d(logTag, "Validating Message Extensions Names")
            messageExtensions?.let {
                // Same rule as for ids, applied to the extension name: more than 64 characters
                // fails, null passes.
                val valid = messageExtensions.all { extension ->
                    (extension.name?.length.orZero() <= 64)
                }
                if (valid.not()) {
                    logger.d(logTag, "Validation failed in validateMessageExtensionsNames")
                    validationResult.validation = false
                    ThreeDSErrors.WrongFieldsFormat.let {
                        validationResult.errorResponse =
                            DataValidatorContract.ErrorMessage(
                                it.errorCode,
                                it.errorDescription,
                                it.errorDetails,
                                ErrorsToRequestor.RuntimeFailure.errorCode,
                                ErrorsToRequestor.RuntimeFailure.errorMessage
                            )
                    }
                }
            }
        }
        return this
    }

    // Valid when non-empty and free of '=', '/', '|', '+' and whitespace
    override fun validateBase64UrlString(value: String?): Boolean {
        // orFalse turns the null case into false, and the last term makes an empty string fail
        // even though it contains none of the listed characters.
        return (value?.let { v ->
            v.contains("=").not()
                    && v.matches(".*[//|/+|\\s]+.*".toRegex()).not()
                    && v != ""
        }).orFalse()
    }

    override fun validateMessageVersion(
        value: String?,
        expected: String
    ): DataValidatorContract {
        // Passes when an earlier check already failed, on an exact match, or when the value is
        // null or empty, so a missing version is left to other checks; "2.1.0" against an expected
        // "2.2.0" fails. Unlike most checks here, this one logs nothing.
        if (!validationResult.validation || value == expected || value.isNullOrEmpty()) return this

        validationResult.validation = false
        ThreeDSErrors.MessageNumberNotSupported.let {
            validationResult.errorResponse =
                DataValidatorContract.ErrorMessage(
                    it.errorCode,
                    it.errorDescription,
                    it.errorDetails,
                    ErrorsToRequestor.RuntimeFailure.errorCode,
                    ErrorsToRequestor.RuntimeFailure.errorMessage
                )
        }
        return this
    }

    /**
     * Takes only a count, so the caller must supply the size of the extension list; the list
     * contents are checked by the other extension methods.
     */
    override fun validateMessageExtensions(extensionCount: Int): DataValidatorContract {
        if (validationResult.validation) {
            logger.d(logTag, "Validating Message Extensions")
            // Ten or fewer passes; a count of 11 falls through to the failure below.
            if (extensionCount <= 10) return this

            logger.d(logTag, "Validation failed in validateMessageExtensions")
            validationResult.validation = false
            ThreeDSErrors.WrongFieldsFormat.let {
                validationResult.errorResponse =
                    DataValidatorContract.ErrorMessage(
                        it.errorCode,
                        it.errorDescription,
                        it.errorDetails,
                        ErrorsToRequestor.RuntimeFailure.errorCode,
                        ErrorsToRequestor.RuntimeFailure.errorMessage
                    )
            }
        }
        return this
    }

    override fun validateMessageType(value: String?): DataValidatorContract {
        if (validationResult.validation) {
            logger.d(logTag, "Validating Message Type")
            // CRES and ERRO pass, and so does a null or empty type, which is left to the
            // required-fields check.
            if (value == MessageType.CRES.value) return this
            if (value == MessageType.ERRO.value) return this
            if (value.isNullOrEmpty()) return this

            logger.d(logTag, "Validation failed in validateMessageType")
            validationResult.validation = false
            // The only check in this class that reports ProtocolFailure to the requestor rather
            // than RuntimeFailure.
            ThreeDSErrors.MessageInvalidFailure.let {
                validationResult.errorResponse =
                    DataValidatorContract.ErrorMessage(
                        it.errorCode,
                        it.errorDescription,
                        it.errorDetails,
                        ErrorsToRequestor.ProtocolFailure.errorCode,
                        ErrorsToRequestor.ProtocolFailure.errorMessage
                    )
            }
        }
        return this
    }

    override fun validateChallengeResponseRequiredFields(challengeResponse: ChallengeResponseMessage): DataValidatorContract {
        if (validationResult.validation) {
            logger.d(logTag, "Validating Challenge Response required fields")
            // Chooses the rule set by challengeCompletionInd: null or empty fails outright, "Y"
            // and "N" get their own field rules, and any other value passes here, leaving it to
            // validateChallengeResponseCompletionIndication to reject.
            val valid = when (challengeResponse.challengeCompletionInd) {
                null -> false
                "" -> false
                "Y" -> challengeResponse.let {
                    // When "Y", seven fields must all be non-empty; acsUiType and the challenge
                    // texts are not required in this branch.
                    !(challengeResponse.transStatus.isNullOrEmpty()
                            || challengeResponse.messageVersion.isNullOrEmpty()
                            || challengeResponse.acsTransID.isNullOrEmpty()
                            || challengeResponse.sdkTransID.isNullOrEmpty()
                            || challengeResponse.threeDSServerTransID.isNullOrEmpty()
                            || challengeResponse.acsCounterAtoS.isNullOrEmpty()
                            || challengeResponse.messageType.isNullOrEmpty())
                }
                "N" -> challengeResponse.let {
                    // When "N", the branches are tried in order and the first true condition
                    // yields false; the response passes only if none of them matches.
                    when {
                        // Checked before the empty-type rule so an HTML response lacking acsHTML
                        // fails here; both rules lead to the same failure either way.
                        challengeResponse.acsUiType == UiTypes.HTML.value
                                && challengeResponse.acsHTML.isNullOrEmpty() -> false
                        challengeResponse.acsUiType.isNullOrEmpty() -> false
                        challengeResponse.messageVersion.isNullOrEmpty()
                                || challengeResponse.acsTransID.isNullOrEmpty()
                                || challengeResponse.sdkTransID.isNullOrEmpty()
                                || challengeResponse.acsCounterAtoS.isNullOrEmpty()
                                || challengeResponse.threeDSServerTransID.isNullOrEmpty()
                                || challengeResponse.messageType.isNullOrEmpty() -> false
                        // An OOB response must carry oobContinueLabel.
                        challengeResponse.acsUiType == UiTypes.OOB.value
                                && challengeResponse.oobContinueLabel.isNullOrEmpty() -> false
                        // TEXT, SINGLE_SELECT and MULTI_SELECT responses must carry
                        // submitAuthenticationLabel.
                        challengeResponse.acsUiType in listOf(
                            UiTypes.TEXT.value,
                            UiTypes.SINGLE_SELECT.value,
                            UiTypes.MULTI_SELECT.value
                        )
                                && challengeResponse.submitAuthenticationLabel.isNullOrEmpty() -> false
                        // These two rules test the info fields with isNull, whereas the later
                        // per-type rules use isNullOrEmpty, so an empty header or text is judged
                        // only by those later rules.
                        challengeResponse.oobContinueLabel.isNullOrEmpty().not()
                                && challengeResponse.challengeInfoHeader.isNull()
                                && challengeResponse.challengeInfoText.isNull() -> false
                        challengeResponse.submitAuthenticationLabel.isNullOrEmpty().not()
                                && challengeResponse.challengeInfoHeader.isNull()
                                && challengeResponse.challengeInfoText.isNull()
                                && challengeResponse.challengeInfoLabel.isNull() -> false
                        // Example: acsUiType equal to TEXT with a submit label, header and text
                        // but an empty challengeInfoLabel gets past the rule above because the
                        // header is present, passes this rule, and fails on the label rule that
                        // follows.
                        challengeResponse.challengeInfoHeader.isNullOrEmpty()
                                && challengeResponse.acsUiType in listOf(
                            UiTypes.TEXT.value,
                            UiTypes.SINGLE_SELECT.value,
                            UiTypes.MULTI_SELECT.value
                        ) -> false
                        challengeResponse.challengeInfoLabel.isNullOrEmpty()
                                && challengeResponse.acsUiType in listOf(
                            UiTypes.TEXT.value,
                            UiTypes.SINGLE_SELECT.value,
                            UiTypes.MULTI_SELECT.value
                        ) -> false
                        challengeResponse.challengeInfoText.isNullOrEmpty()
                                && challengeResponse.acsUiType in listOf(
                            UiTypes.TEXT.value,
                            UiTypes.SINGLE_SELECT.value,
                            UiTypes.MULTI_SELECT.value
                        ) -> false
                        // Select types also need challengeSelectInfo; TEXT does not.
                        challengeResponse.acsUiType in listOf(
                            UiTypes.SINGLE_SELECT.value,
                            UiTypes.MULTI_SELECT.value
                        ) && challengeResponse.challengeSelectInfo.isNullOrEmpty() -> false
                        // OOB additionally needs a header and text, which the isNull rule above
                        // does not guarantee when the values are empty.
                        challengeResponse.acsUiType == UiTypes.OOB.value
                                && challengeResponse.challengeInfoHeader.isNullOrEmpty() -> false
                        challengeResponse.acsUiType == UiTypes.OOB.value
                                && challengeResponse.challengeInfoText.isNullOrEmpty() -> false
                        else -> true
                    }
                }
                else -> true
            }
            // Every failure from either branch is reported as RequiredDataElementMissing, so the
            // error does not say which field was missing.
            if (valid.not()) {
                logger.d(
                    logTag,
                    "Validation failed in validateChallengeResponseRequiredFields"
                )
                validationResult.validation = false
                ThreeDSErrors.RequiredDataElementMissing.let {
                    validationResult.errorResponse =
                        DataValidatorContract.ErrorMessage(
                            it.errorCode,
                            it.errorDescription,
                            it.errorDetails,
                            ErrorsToRequestor.RuntimeFailure.errorCode,
                            ErrorsToRequestor.RuntimeFailure.errorMessage
                        )
                }
            }
        }
        return this
    }

    override fun validateChallengeResponseOptionalFields(challengeResponse: ChallengeResponseMessage): DataValidatorContract {
        if (validationResult.validation) {
            "Validating Challenge Response optional fields".let {
                logger.d(logTag, it)
            }
            // Fails only when one of these eight fields is exactly the empty string; a null field
            // passes because it is absent rather than empty.
            val valid =
                !(challengeResponse.challengeInfoTextIndicator == ""
                        || challengeResponse.expandInfoLabel == ""
                        || challengeResponse.expandInfoText == ""
                        || challengeResponse.oobAppLabel == ""
                        || challengeResponse.oobAppURL == ""
                        || challengeResponse.whitelistingInfoText == ""
                        || challengeResponse.whyInfoLabel == ""
                        || challengeResponse.whyInfoText == "")

            // Logs eleven flags, including header, label and text, which the rule above does not
            // check; a null field logs as true because null differs from "".
            logger.d(
                logTag,
                "${challengeResponse.challengeInfoHeader != ""}, " +
                        "${challengeResponse.challengeInfoLabel != ""}," +
                        "${challengeResponse.challengeInfoText != ""}," +
                        "${challengeResponse.challengeInfoTextIndicator != ""}," +
                        "${challengeResponse.expandInfoLabel != ""},${challengeResponse.expandInfoText != ""}," +
                        "${challengeResponse.oobAppLabel != ""},${challengeResponse.oobAppURL != ""}," +
                        "${challengeResponse.whitelistingInfoText != ""}," +
                        "${challengeResponse.whyInfoLabel != ""},${challengeResponse.whyInfoText != ""},"
            )

            // Labelled return behaves the same as a plain return of this; reaching the lines below
            // means an empty optional field was found.
            if (valid) return@validateChallengeResponseOptionalFields this
            "Validation failed in validateChallengeResponseOptionalFields".let {
                logger.d(logTag, it)
            }
            validationResult.validation = false
            ThreeDSErrors.WrongFieldsFormat.let {
                validationResult.errorResponse =
                    DataValidatorContract.ErrorMessage(
                        it.errorCode,
                        it.errorDescription,
                        it.errorDetails,
                        ErrorsToRequestor.RuntimeFailure.errorCode,
                        ErrorsToRequestor.RuntimeFailure.errorMessage
                    )
            }
        }
        return this
    }

    /**
     * Returns the very object the checks mutate rather than a snapshot, so a caller holding it
     * will see it change if this validator is reset and reused.
     */
    override fun validateData(): DataValidatorContract.ValidationResult {
        return validationResult
    }

    override fun validateChallengeResponseConditionalFields(challengeResponse: ChallengeResponseMessage): DataValidatorContract {
        if (validationResult.validation) {
            logger.d(logTag, "Validating Challenge Response conditional fields")
            val messageExtension = challengeResponse.messageExtension
            val psImage = challengeResponse.psImage
            // First matching condition decides; an absent field never fails here, only a present
            // but empty one.
            val valid = when {
                // A null extension list passes, while an empty list fails.
                messageExtension != null && messageExtension.isEmpty()
                -> false
                // Only the extraHigh entry of issuerImage is checked; empty medium or high entries
                // pass.
                challengeResponse.issuerImage?.extraHigh?.isEmpty().orFalse()
                -> false
                // Fails only when all three entries exist and are empty; if any is null, orFalse
                // makes that term false and psImage passes.
                psImage != null
                        && psImage.medium?.isEmpty().orFalse()
                        && psImage.high?.isEmpty().orFalse()
                        && psImage.extraHigh?.isEmpty().orFalse()
                -> false
                // An empty resend label fails, while a null one passes.
                challengeResponse.resendInformationLabel?.isEmpty().orFalse()
                -> false
                else
                -> true
            }
            if (valid.not()) {
                "Validation failed in validateChallengeResponseConditionalFields".let {
                    logger.d(logTag, it)
                }
                validationResult.validation = false
                ThreeDSErrors.WrongFieldsFormat.let {
                    validationResult.errorResponse =
                        DataValidatorContract.ErrorMessage(
                            it.errorCode,
                            it.errorDescription,
                            it.errorDetails,
                            ErrorsToRequestor.RuntimeFailure.errorCode,
                            ErrorsToRequestor.RuntimeFailure.errorMessage
                        )
                }
            }
        }

        return this
    }

    override fun validateChallengeResponseSdkTransId(
        value: String?,
        expected: String
    ): DataValidatorContract {
        if (validationResult.validation) {
            // Fails only when a non-empty value differs from the expected one: "abc" against "abd"
            // fails, while null or "" passes and is left to the required-fields check.
            if (value != expected && value.isNullOrEmpty().not()) {
                validationResult.validation = false
                ThreeDSErrors.UnrecognisedTransactionId.let {
                    validationResult.errorResponse =
                        DataValidatorContract.ErrorMessage(
                            it.errorCode,
                            it.errorDescription,
                            it.errorDetails,
                            ErrorsToRequestor.RuntimeFailure.errorCode,
                            ErrorsToRequestor.RuntimeFailure.errorMessage
                        )
                }
            }
        }

        return this
    }

    override fun validateChallengeResponseAcsTransId(
        value: String?,
        expected: String
    ): DataValidatorContract {
        if (validationResult.validation) {
            // Same rule and error as the SDK transaction id check, applied to the ACS transaction
            // id.
            if (value != expected && value.isNullOrEmpty().not()) {
                validationResult.validation = false
                ThreeDSErrors.UnrecognisedTransactionId.let {
                    validationResult.errorResponse =
                        DataValidatorContract.ErrorMessage(
                            it.errorCode,
                            it.errorDescription,
                            it.errorDetails,
                            ErrorsToRequestor.RuntimeFailure.errorCode,
                            ErrorsToRequestor.RuntimeFailure.errorMessage
                        )
                }
            }
        }

        return this
    }

    override fun validateChallengeResponseThreeDsServerTransId(
        value: String?,
        expected: String
    ): DataValidatorContract {
        if (validationResult.validation) {
            // Same rule and error again, for the server transaction id.
            if (value != expected && value.isNullOrEmpty().not()) {
                validationResult.validation = false
                ThreeDSErrors.UnrecognisedTransactionId.let {
                    validationResult.errorResponse =
                        DataValidatorContract.ErrorMessage(
                            it.errorCode,
                            it.errorDescription,
                            it.errorDetails,
                            ErrorsToRequestor.RuntimeFailure.errorCode,
                            ErrorsToRequestor.RuntimeFailure.errorMessage
                        )
                }
            }
        }

        return this
    }

    override fun validateChallengeResponseWhiteListingInfoText(value: String?): DataValidatorContract {
        if (validationResult.validation) {
            // A null value counts as length zero; 64 characters pass and 65 fail.
            if (value?.length.orZero() > 64) {
                validationResult.validation = false
                ThreeDSErrors.WrongFieldsFormat.let {
                    validationResult.errorResponse =
                        DataValidatorContract.ErrorMessage(
                            it.errorCode,
                            it.errorDescription,
                            it.errorDetails,
                            ErrorsToRequestor.RuntimeFailure.errorCode,
                            ErrorsToRequestor.RuntimeFailure.errorMessage
                        )
                }
            }
        }

        return this
    }

    override fun validateChallengeResponseAcsHtmlRefresh(value: String?): DataValidatorContract {
        if (validationResult.validation) {
            // Unlike validateBase64UrlString, null and the empty string both pass here; only a
            // present value containing '=' or a character the pattern matches fails.
            if (value != null && (value.contains("=") || value.matches(".*[//|/+|\\s]+.*".toRegex()))) {
                validationResult.validation = false
                ThreeDSErrors.WrongFieldsFormat.let {
                    validationResult.errorResponse =
                        DataValidatorContract.ErrorMessage(
                            it.errorCode,
                            it.errorDescription,
                            it.errorDetails,
                            ErrorsToRequestor.RuntimeFailure.errorCode,
                            ErrorsToRequestor.RuntimeFailure.errorMessage
                        )
                }
            }
        }
        return this
    }

    override fun validateChallengeResponseAcsHtml(value: String?): DataValidatorContract {
        if (validationResult.validation) {
            // Same character rule as the refresh check, applied to acsHTML.
            if (value != null && (value.contains("=") || value.matches(".*[//|/+|\\s]+.*".toRegex()))) {
                validationResult.validation = false
                ThreeDSErrors.WrongFieldsFormat.let {
                    validationResult.errorResponse =
                        DataValidatorContract.ErrorMessage(
                            it.errorCode,
                            it.errorDescription,
                            it.errorDetails,
                            ErrorsToRequestor.RuntimeFailure.errorCode,
                            ErrorsToRequestor.RuntimeFailure.errorMessage
                        )
                }
            }
        }

        return this
    }

    override fun validateChallengeResponseCompletionIndication(value: String?): DataValidatorContract {
        if (validationResult.validation) {
            // Null and empty pass; any other value outside "Y" and "N" fails, including lowercase
            // "y".
            if (!completionIndicatorValues.contains(value) && value?.isNotEmpty() == true) {
                validationResult.validation = false
                ThreeDSErrors.WrongFieldsFormat.let {
                    validationResult.errorResponse =
                        DataValidatorContract.ErrorMessage(
                            it.errorCode,
                            it.errorDescription,
                            it.errorDetails,
                            ErrorsToRequestor.RuntimeFailure.errorCode,
                            ErrorsToRequestor.RuntimeFailure.errorMessage
                        )
                }
            }
        }
        return this
    }

    override fun validateChallengeResponseAcsCounterAToS(
        value: String?,
        expected: String
    ): DataValidatorContract {
        if (validationResult.validation) {
            // Same mismatch rule as the transaction ids, but reported as a verification or
            // decryption failure rather than an unrecognised transaction id.
            if (value != expected && value.isNullOrEmpty().not()) {
                validationResult.validation = false
                ThreeDSErrors.VerificationOrDecryptionFailure.let {
                    validationResult.errorResponse =
                        DataValidatorContract.ErrorMessage(
                            it.errorCode,
                            it.errorDescription,
                            it.errorDetails,
                            ErrorsToRequestor.RuntimeFailure.errorCode,
                            ErrorsToRequestor.RuntimeFailure.errorMessage
                        )
                }
            }
        }
        return this
    }

    override fun validateChallengeResponseAcsUiType(value: String?): DataValidatorContract {
        if (validationResult.validation) {
            // Only exact string matches fail: "06" is rejected while "6", "05", "80" and null all
            // pass.
            if (invalidUiTypeCodes.contains(value)) {
                validationResult.validation = false
                ThreeDSErrors.WrongFieldsFormat.let {
                    validationResult.errorResponse =
                        DataValidatorContract.ErrorMessage(
                            it.errorCode,
                            it.errorDescription,
                            it.errorDetails,
                            ErrorsToRequestor.RuntimeFailure.errorCode,
                            ErrorsToRequestor.RuntimeFailure.errorMessage
                        )
                }
            }
        }

        return this
    }

    override fun validateChallengeResponseTransStatus(value: String?): DataValidatorContract {
        if (validationResult.validation) {
            // A status in the rejected list fails; null and any other status pass.
            if (rejectedTransStatuses.contains(value)) {
                validationResult.validation = false
                // Unlike the other failures, no protocol error is attached: the three protocol
                // fields are left blank and only the requestor RuntimeFailure code and message are
                // set.
                validationResult.errorResponse =
                    DataValidatorContract.ErrorMessage(
                        "",
                        "",
                        "",
                        ErrorsToRequestor.RuntimeFailure.errorCode,
                        ErrorsToRequestor.RuntimeFailure.errorMessage
                    )
            }
        }
        return this
    }

    /**
     * Keep marks the companion so shrinking tools leave these lookup lists in place.
     */
    @Keep
    companion object {
        /**
         * canonicalName can be null for local or anonymous classes, hence the fallback tag.
         */
        private val logTag: String = DataValidator::class.java.canonicalName ?: "DataValidator"
        /**
         * Used only by validateChallengeResponseCompletionIndication; the required-fields check
         * matches "Y" and "N" in its own when branches.
         */
        private val completionIndicatorValues: List<String> = listOf("Y", "N")
        // UI type codes "06" to "79" are rejected
        private val invalidUiTypeCodes: List<String> = listOf("06", "07", "08", "09") + (10..79).toList().map { it.toString() }
        /**
         * Matched by exact name against critical extensions only; a name not in this list makes
         * any critical extension fail.
         */
        private val validCriticalNames: List<String> = listOf("valid")
        /**
         * Statuses that make validateChallengeResponseTransStatus fail; matching is by exact
         * string value.
         */
        private val rejectedTransStatuses: List<String> = listOf(
            TransStatus.TechnicalError.value,
            TransStatus.AttemptNotAuthenticated.value,
            TransStatus.ChallengeRequired.value,
            TransStatus.ChallengeRequiredDecoupled.value,
            TransStatus.Rejected.value,
            TransStatus.InformationOnly.value
        )
    }

}
