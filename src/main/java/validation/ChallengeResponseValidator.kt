/*
 * Checks a ChallengeResponseMessage for required elements, choosing the checks by its
 * challengeCompletionInd and acsUiType, and records the first failure in a shared validation
 * state. validateChallengeResponse does its work only while that state is still valid. Once a
 * response fails, later calls return without checking anything until reset restores the passing
 * state. Both methods return the validator itself, so calls can be chained. The companion adds an
 * image URL length check keyed on protocol version, and isValidFieldValue screens single string
 * values against a set of forbidden characters.
 */
package validation

import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage
import com.garsatia.threeDS2.main.common.model.Image
import app.challenge2.ProtocolVersion
import app.challenge2.TransactionStatus
import app.challenge2.UiType
import app.support.isNotFalse
import app.support.orZero
import logging.Logger2

/**
 * Validates challenge response messages
 *
 * @param logger  The logger to use for the class
 */
class ChallengeResponseValidator (private val logger: Logger2) : DataValidator {

    companion object {
        /**
         * Falls back to the simple name when canonicalName is null, which Java returns for local
         * and anonymous classes, so TAG is never null.
         */
        val TAG = ChallengeResponseValidator::class.java.canonicalName
                ?: ChallengeResponseValidator::class.java.simpleName
        private val yesNoValues = listOf("Y", "N")
        /**
         * Each range becomes two-digit strings with a leading zero where needed, so 1..45 gives
         * "01" through "45"; numbers that already have two digits are left as they are.
         */
        private val values1To45 = (1..45).map { it.toString().padStart(2, '0') }
        private val validValues = listOf("valid")
        /**
         * Holds "01", "02" and the empty string, so an empty value counts as one of the three
         * entries.
         */
        private val completionIndValues = listOf("01", "02", "")
        /**
         * These give "06" to "79", "08" to "79", "03" to "99" and "02" to "99" in turn, built the
         * same way as values1To45.
         */
        private val values6To79 = (6..79).map { it.toString().padStart(2, '0') }
        private val values8To79 = (8..79).map { it.toString().padStart(2, '0') }
        private val values3To99 = (3..99).map { it.toString().padStart(2, '0') }
        private val values2To99 = (2..99).map { it.toString().padStart(2, '0') }
        /**
         * Holds the code strings of six TransactionStatus entries, read through their code
         * property.
         */
        private val stopStatuses = listOf(
            TransactionStatus.TechnicalError.code,
            TransactionStatus.AttemptNotAuthenticated.code,
            TransactionStatus.ChallengeRequired.code,
            TransactionStatus.Rejected.code,
            TransactionStatus.InformationOnly.code,
            TransactionStatus.ChallengeUsingSpc.code
        )

        /**
         * Build a nice error message
         *
         * @param fieldName             The name of the field that failed validation
         * @param fieldValue            The value of the failing field
         * @param expectedValue         The value we were expecting to see
         * @param protocolErrorCode     The associated error code
         * @return String               The error message
         */
        fun buildErrorMessage(
            fieldName: String?,
            fieldValue: String?,
            expectedValue: String,
            protocolErrorCode: String
        ): String {
            // The string template writes a null argument as the text null. For example
            // ("acsTransID", null, "a UUID", "203") gives: field name= acsTransID failed
            // validation, field value: null, expected value: a UUID, Protocol error code=203.
            return "field name= $fieldName failed validation, " +
                    "field value: $fieldValue, expected value: $expectedValue, " +
                    "Protocol error code=$protocolErrorCode"
        }

        /**
         * Checks the image URL lengths for the given protocol version.
         *
         * @return true when the image sizes are invalid for the protocol version
         */
        fun isImageSizeValid(image: Image?, protocolVersion: String?): Boolean {
            // Starts false, so a null image, or a protocol version that matches neither branch,
            // returns false.
            var hasInvalidImageSize = false
            if (image != null) {
                // The 2.2.0 ranges are all 1..2048, so an empty or null URL never counts as
                // present. For example, a medium URL of 3000 characters, a null high URL and an
                // extraHigh URL of 100 characters still pass, because extraHigh alone is in range.
                val mediumImageSizeListCri = 1..2048
                val highImageSizeListCri = 1..2048
                val extraHighImageSizeListCri = 1..2048

                // For 2.3.1 the default range 1..6144 rejects an empty or missing default image.
                // The range 0 until 6145 covers 0..6144, so dark and monochrome may have length 0.
                // A default URL of 7000 characters makes the result true whatever the other two
                // hold.
                val mediumImageSizeList = 1..6144
                val highImageSizeList = 0 until 6145
                val extraHighImageSizeList = 0 until 6145

                // protocolVersion is compared exactly with the codes of V_220 and V_231; any other
                // string leaves the result false.
                when (protocolVersion) {
                    ProtocolVersion.V_220.code -> {

                        // At least one of the images has to be present with a valid length
                        if (!(image.medium?.length in mediumImageSizeListCri ||
                            image.high?.length in highImageSizeListCri ||
                            image.extraHigh?.length in extraHighImageSizeListCri)) {
                            hasInvalidImageSize = true
                        }
                    }
                    ProtocolVersion.V_231.code -> {

                        // The default image is required, dark and monochrome may be missing
                        if (!((image.default?.length in mediumImageSizeList) &&
                            (image.dark?.length.orZero() in highImageSizeList) &&
                            (image.monochrome?.length.orZero() in extraHighImageSizeList))) {
                            hasInvalidImageSize = true
                        }
                    }
                }
            }
            return hasInvalidImageSize == true
        }

    }
    /**
     * This state is shared by every call on the instance: validateChallengeResponse writes a
     * failure into it and reset clears it. One instance therefore carries the outcome of every
     * check made since the last reset.
     */
    private val state: DataValidator.ValidationState = DataValidator.ValidationState()

    /**
     * Puts a new validator into the same passing state that reset sets.
     */
    init {
        state.valid = true
        state.error = null
    }

    /**
     * Restores the passing state and drops any recorded error. This is needed before reusing an
     * instance that has already failed, because validateChallengeResponse skips every check while
     * state.valid is false.
     */
    override fun reset(): ChallengeResponseValidator {
        logger.e(TAG, "Init the data Validator")
        state.valid = true
        state.error = null
        return this
    }

    fun validateChallengeResponse(challengeResponse: ChallengeResponseMessage): ChallengeResponseValidator {

        // An earlier failure is kept as it is, and the response passed in is not examined at all
        // until reset is called.
        if (state.valid) {

            logger.e(TAG, "Validating Challenge Response required fields")

            // The checks run in three stages, and each stage runs only if no earlier stage has
            // failed. The challengeCompletionInd flag is set only by the last stage.
            var isFailedRequiredValidation = false
            var hasFailedChallengeCompleteIndValidation = false
            var hasFailedFieldValidation = false

            // Completed challenge: all core fields have to be present
            // Table A.1 - Failure to send a required data element
            when (challengeResponse.challengeCompletionInd) {
                "Y" -> {

                    // For a completed challenge, the seven core identifier, type and counter
                    // fields must be non-blank. For example, an acsCounterAtoS of "" or "  " is
                    // blank and fails. No UI field is checked on this path.
                    isFailedRequiredValidation =
                        challengeResponse.messageType.isNullOrBlank() || challengeResponse.messageVersion.isNullOrBlank()
                                || challengeResponse.acsTransID.isNullOrBlank() || challengeResponse.sdkTransID.isNullOrBlank()
                                || challengeResponse.threeDSServerTransID.isNullOrBlank() || challengeResponse.transStatus.isNullOrBlank()
                                || challengeResponse.acsCounterAtoS.isNullOrBlank()

                }
            }

            // Challenge not completed: the fields required for the UI type have to be present
            // Table A.1 - Failure to send a required data element
            if (!isFailedRequiredValidation) {
                // Applies only when challengeCompletionInd is exactly "N". Some terms depend on
                // messageVersion: challengeInfoLabel is required for TEXT only under 2.2.0, but
                // for the select types under both versions. The OOB app URL and the TEXT entry
                // label are required only under 2.3.1. The final term groups as TEXT and blank
                // entry label and 2.3.1, because && binds before ||.
                when (challengeResponse.challengeCompletionInd) {
                    "N" -> {

                        // The response fails as soon as any single term holds. Besides the core
                        // fields, the terms require acsHTML for HTML and HTML_OOB, a continue or
                        // app label for OOB, and a submit label for TEXT and the select types.
                        // Header and text are required for the native and INFORMATION types, an
                        // info continue label for INFORMATION, and a non-empty choice list for the
                        // select types. A toggle or autofill list that is present but empty fails,
                        // while a null entry box skips those terms. A non-blank OOB continue label
                        // also needs a header or text that is not null.
                        isFailedRequiredValidation =
                            ((listOf(UiType.HTML.code, UiType.HTML_OOB.code).contains(challengeResponse.acsUiType)) && challengeResponse.acsHTML.isNullOrBlank())
                                    || challengeResponse.acsUiType.isNullOrBlank()
                                    || challengeResponse.messageVersion.isNullOrBlank()
                                    || challengeResponse.acsTransID.isNullOrBlank()
                                    || challengeResponse.sdkTransID.isNullOrBlank()
                                    || challengeResponse.acsCounterAtoS.isNullOrBlank()
                                    || challengeResponse.threeDSServerTransID.isNullOrBlank()
                                    || challengeResponse.messageType.isNullOrBlank()
                                    || ((challengeResponse.acsUiType == UiType.OOB.code) &&
                                    ((challengeResponse.oobContinueLabel.isNullOrBlank() && challengeResponse.oobAppLabel.isNullOrBlank())))
                                    || ((listOf(UiType.TEXT.code, UiType.SINGLE_SELECT.code, UiType.MULTI_SELECT.code).contains(challengeResponse.acsUiType)) && challengeResponse.submitAuthenticationLabel.isNullOrBlank())
                                    || ((!challengeResponse.oobContinueLabel.isNullOrBlank()) && (challengeResponse.challengeInfoHeader == null &&
                                            challengeResponse.challengeInfoText == null))
                                    || ((challengeResponse.challengeInfoHeader.isNullOrBlank()) && (listOf(
                                UiType.TEXT.code,
                                    UiType.SINGLE_SELECT.code,
                                    UiType.MULTI_SELECT.code,
                                    UiType.OOB.code,
                                    UiType.INFORMATION.code
                            ).contains(challengeResponse.acsUiType)))
                                    || (challengeResponse.challengeInfoText.isNullOrBlank() && listOf(
                                UiType.TEXT.code,
                                    UiType.SINGLE_SELECT.code,
                                    UiType.MULTI_SELECT.code,
                                    UiType.OOB.code,
                                    UiType.INFORMATION.code
                            ).contains(challengeResponse.acsUiType))
                                    || ((challengeResponse.challengeInfoLabel.isNullOrBlank()) && listOf(
                                UiType.TEXT.code,
                                    UiType.SINGLE_SELECT.code,
                                    UiType.MULTI_SELECT.code
                            ).contains(challengeResponse.acsUiType) && (challengeResponse.messageVersion == ProtocolVersion.V_220.code))
                                    || ((challengeResponse.challengeInfoLabel.isNullOrBlank()) &&
                                    listOf(UiType.SINGLE_SELECT.code, UiType.MULTI_SELECT.code).contains(challengeResponse.acsUiType) && (challengeResponse.messageVersion == ProtocolVersion.V_231.code))

                                    || (listOf(UiType.SINGLE_SELECT.code, UiType.MULTI_SELECT.code).contains(challengeResponse.acsUiType) && challengeResponse.challengeSelectInfo.isNullOrEmpty())
                                    || (challengeResponse.challengeEntryBox?.challengeDataEntryToggle?.isEmpty() == true)
                                    || (challengeResponse.challengeEntryBox?.challengeDataEntryAutofill?.isEmpty() == true)
                                    || (challengeResponse.infoContinueLabel.isNullOrBlank() && challengeResponse.acsUiType.equals(UiType.INFORMATION.code))
                                    || (challengeResponse.acsUiType == UiType.OOB.code && challengeResponse.oobAppLabel?.isNotEmpty() == true && challengeResponse.oobAppURL.isNullOrBlank() && challengeResponse.messageVersion == ProtocolVersion.V_231.code)
                                    || (challengeResponse.challengeEntryBox?.challengeDataEntryAutofill?.isNotEmpty() == true &&
                                    challengeResponse.challengeEntryBox?.challengeDataEntryAutofillType?.isBlank().isNotFalse())
                                    || (challengeResponse.acsUiType == UiType.TEXT.code) && challengeResponse.challengeEntryBox?.challengeDataEntryLabel.isNullOrBlank()
                                    && challengeResponse.messageVersion == ProtocolVersion.V_231.code
                    }
                }
            }

            // A missing or empty challengeCompletionInd fails validation
            // Table A.1 - Has field 'challengeCompletionInd' failed validation?
            if (!isFailedRequiredValidation) {
                // Any value other than "Y" or "N", including null and the empty string, fails here.
                when (challengeResponse.challengeCompletionInd) {
                    "Y", "N" -> Unit
                    else -> hasFailedChallengeCompleteIndValidation = true
                }
            }

            // Both flags lead to the same outcome, so a missing element and a bad completion
            // indicator are not told apart in the recorded error. A null or empty indicator
            // reaches this point only through the third stage, since the first two stages match
            // neither value.
            if (isFailedRequiredValidation || hasFailedChallengeCompleteIndValidation) {

                logger.e(TAG, "Validation failed in validateChallengeResponseRequiredFields")
                val htmlTest = (listOf(UiType.HTML.code, UiType.HTML_OOB.code).contains(challengeResponse.acsUiType))
                val htmlLength = challengeResponse.acsHTML?.length
                val uiTypeIsBlank = challengeResponse.acsUiType
                val messageVersionIsBlank = challengeResponse.messageVersion
                val acsTransIdIsBlank = challengeResponse.acsTransID
                val sdkTransIdIsBlank = challengeResponse.sdkTransID
                val acsTransCounterIsBlank = challengeResponse.acsCounterAtoS
                val serverTransIsBlank = challengeResponse.threeDSServerTransID
                val messageIsBlank = challengeResponse.messageType
                val a207NotEmptyTest = (challengeResponse.acsUiType == UiType.OOB.code)
                val a207Continue = challengeResponse.oobContinueLabel
                val a207ContinueLength = challengeResponse.oobContinueLabel?.length
                val a207AppLength = challengeResponse.oobAppLabel

                val a214NotEmptyTest=(listOf(UiType.TEXT.code,UiType.SINGLE_SELECT.code, UiType.MULTI_SELECT.code))
                val a214NotSelectTest = (listOf(UiType.SINGLE_SELECT.code, UiType.MULTI_SELECT.code))
                val a214NotOobInformTest = (listOf(UiType.TEXT.code,UiType.SINGLE_SELECT.code, UiType.MULTI_SELECT.code, UiType.OOB.code, UiType.INFORMATION.code))
                val a214ContainsTest = (challengeResponse.acsUiType)
                val a214authLabelTest = (challengeResponse.submitAuthenticationLabel?.isNotEmpty())
                val a214authLabel = challengeResponse.submitAuthenticationLabel
                val a214authLabelLength = challengeResponse.submitAuthenticationLabel?.length

                val a222oobNotEmptyTest = (challengeResponse.oobContinueLabel?.length==0)
                val a222oobContinueLabelTest = challengeResponse.oobContinueLabel
                val a222oobContinueLabel = (challengeResponse.oobContinueLabel)
                val a222infoIsBlankTest = (challengeResponse.challengeInfoHeader.isNullOrBlank()&&challengeResponse.challengeInfoText.isNullOrBlank())
                val a222infoHeader = challengeResponse.challengeInfoHeader
                val a222infoText = challengeResponse.challengeInfoText
                val a222infoHeaderEmptyTest = challengeResponse.challengeInfoHeader?.length==0
                val a222infoHeaderDoesNotContainOOB = (listOf(UiType.TEXT.code,UiType.SINGLE_SELECT.code, UiType.MULTI_SELECT.code, UiType.OOB.code,UiType.INFORMATION.code))
                val a222infoTextEmptyTest = challengeResponse.challengeInfoText?.length==0
                val a222infoTextContainTest = (listOf(UiType.TEXT.code,UiType.SINGLE_SELECT.code, UiType.MULTI_SELECT.code, UiType.OOB.code,UiType.INFORMATION.code))

                val a232ContainsTest = (listOf(UiType.TEXT.code, UiType.SINGLE_SELECT.code, UiType.MULTI_SELECT.code))
                val a232ContainsTest2 = challengeResponse.messageVersion == ProtocolVersion.V_220.code
                val a232TestVersion = challengeResponse.messageVersion == ProtocolVersion.V_231.code
                val a232EmptyTest = challengeResponse.challengeInfoLabel
                val a232EmptyTest2 = challengeResponse.challengeInfoLabel?.length==0
                val a232ContainsTest3 =  challengeResponse.acsUiType
                val a232ContainsTest4 = (listOf(UiType.SINGLE_SELECT.code, UiType.MULTI_SELECT.code))
                val a232ContainsTest5 = challengeResponse.acsUiType
                val a233ContainsTest= challengeResponse.challengeSelectInfo
                val a233ContainsTest2 = challengeResponse.challengeSelectInfo?.isEmpty()==true
                val a233ContainsTest3 = (listOf(UiType.SINGLE_SELECT.code, UiType.MULTI_SELECT.code))
                val challengeEntryBox = challengeResponse.challengeEntryBox

                val noDataEntryLabelTest=challengeResponse.challengeEntryBox?.challengeDataEntryLabel?.isEmpty()==true
                val noDataEntryLabel = challengeResponse.challengeEntryBox?.challengeDataEntryLabel
                val noDataEntryLabelVersionTest = challengeResponse.messageVersion==ProtocolVersion.V_231.code

            // toggle test
                val noToggle = challengeResponse.challengeEntryBox?.challengeDataEntryToggle?.isEmpty()==true
                val noEntryToggle=(noToggle==true)

                val toggle = challengeResponse.challengeEntryBox?.challengeDataEntryToggle

            // Autofill test
                val noAutofill= challengeResponse.challengeEntryBox?.challengeDataEntryAutofill?.isEmpty()==true
                val noEntryAutofill = (noAutofill==true)

                val toggleTest=(noToggle==true)

            // Info Continue/Challenge Test
                val acsInfoForTest=challengeResponse.acsUiType
                val infoContinue = challengeResponse.infoContinueLabel
                val isInfoEmptyTest1 = (infoContinue == null)
                val isInfoEmptyTest2 = (acsInfoForTest==UiType.INFORMATION.code)
                val isInfoEmptyTest3 = (challengeResponse.acsUiType.equals(UiType.INFORMATION.code))

            // oob app url test
                val oobAppLabel=challengeResponse.oobAppLabel?.isNotEmpty()==true
                val oobAppURL = challengeResponse.oobAppURL?.isNotEmpty()==true
                val oobAppVersion = challengeResponse.oobAppURL
                val oobVersionTest = challengeResponse.messageVersion==ProtocolVersion.V_231.code

            // Autofill setting + autofill type test
                val autofill = challengeResponse.challengeEntryBox?.challengeDataEntryAutofill?.isNotEmpty() == true
                val autofillValues = challengeResponse.challengeEntryBox?.challengeDataEntryAutofill
                val autofillTypes = challengeResponse.challengeEntryBox?.challengeDataEntryAutofillType
                val autofillTypesBlank = challengeResponse.challengeEntryBox?.challengeDataEntryAutofillType?.isBlank() != true

            // Text UI entry label test
                val a205Test = (challengeResponse.acsUiType.equals(UiType.TEXT.code))
                val a205Test1 = challengeResponse.challengeEntryBox?.challengeDataEntryLabel?.isBlank() == true
                val a205Test2 = challengeResponse.messageVersion==ProtocolVersion.V_231.code

                // This is the only place the state becomes invalid, and the code is always 201.
                // The arguments to buildErrorMessage are fixed, so the message always reads: field
                // name= required fields failed validation, field value: not validated, expected
                // value: validated, Protocol error code=201, whichever element was missing.
                state.valid = false
                state.error = DataValidator.ValidationError(
                    "201",
                    "A message element required as defined in Table A.1 is missing from the message.",
                    "Name of required element(s) that was omitted; if more than one element is detected, this is a comma delimited list. Parent Example: messageType Parent/Child Example: acctInfo.chAccAgeInd",
                    buildErrorMessage("required fields", "not validated", "validated", "201")
                )
            }
        }
        // Returns the same instance whether or not the response passed, so the outcome lives in
        // the validator's state rather than in this value.
        return this
    }


    
    override fun isValidFieldValue(value: String?): Boolean {
        // A null value makes let return null. A string yields false if it contains "=", is empty,
        // or matches the regex. The bracket is a single character class, so the repeated "/" and
        // "|" add nothing: the class holds "/", "|", "+" and whitespace, and any of these anywhere
        // in the string rejects it.
        val isValidFieldValue = value?.let {
            !it.contains("=") &&
            !Regex(".*[//|/+|\\s]+.*").matches(it)
            && it != ""
        }
        // Turns the nullable result into a plain Boolean, so null input gives false. For example,
        // "abc123" gives true, while "a b", "x=1" and "a/b" give false.
        return isValidFieldValue == true
    }
}
