package com.garsatia.threeDS2.main.common.model

import android.os.Parcelable
import com.garsatia.threeDS2.main.common.model.messageextension.MessageExtension
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so a decoded message may omit any of them.
 * Presence is checked by the methods below.
 */
@Parcelize
@Serializable
data class ChallengeResponseMessage(
    var threeDSServerTransID: String? = null,
    var acsCounterAtoS: String? = null,
    var acsTransID: String? = null,
    var dsTransID: String? = null,
    var acsHTML: String? = null,
    var acsHTMLRefresh: String? = null,
    var acsUiType: String? = null,
    var challengeAddLabel: String? = null,
    var challengeCompletionInd: String? = null,
    var challengeEntryBox: ChallengeEntryBox? = null,
    var challengeEntryBoxTwo: ChallengeEntryBox? = null,
    var challengeInfoHeader: String? = null,
    var challengeInfoLabel: String? = null,
    var challengeInfoText: String? = null,
    var challengeAddInfo: String? = null,
    var challengeInfoTextIndicator: String? = null,
    var challengeSelectInfo: List<Selection>? = null,
    var deviceBindingInfoText: String? = null,
    var expandInfoLabel: String? = null,
    var expandInfoText: String? = null,
    var infoContinueLabel: String? = null,
    var issuerImage: Image? = null,
    var messageExtension: List<MessageExtension>? = null,
    var messageType: String? = null,
    var messageVersion: String? = null,
    var oobAppURL: String? = null,
    var oobAppLabel: String? = null,
    var oobContinueLabel: String? = null,
    var psImage: Image? = null,
    var resendInformationLabel: String? = null,
    var sdkTransID: String? = null,
    var submitAuthenticationLabel: String? = null,
    var togglePositionInd: String? = null,
    var whitelistingInfoText: String? = null,
    var trustListInfoText: String? = null,
    var whyInfoLabel: String? = null,
    var whyInfoText: String? = null,
    var transStatus: String? = null,
    var errorCode: String? = null,
    var errorComponent: String? = null,
    var errorDescription: String? = null,
    var errorDetails: String? = null,
    var errorMessageType: String? = null,
) : Parcelable {

    // Returns true only when resendInformationLabel is non-null and every one of the listed
    // fields is null.
    fun checkIfOnlyRequiredFieldsAreContained(): Boolean {
        // Every listed field must be null for the first half to hold. A single non-null listed
        // field fails it. For example, null listed fields plus a non-null resendInformationLabel
        // give true, while any listed field set gives false whatever resendInformationLabel holds.
        return (dsTransID == null &&
            acsHTML == null && acsHTMLRefresh == null &&
            challengeInfoTextIndicator == null && challengeSelectInfo == null &&
            expandInfoLabel == null && expandInfoText == null && issuerImage == null &&
            messageExtension == null && oobAppURL == null &&
            oobAppLabel == null && oobContinueLabel == null && psImage == null &&
            trustListInfoText == null &&
            whyInfoLabel == null && whyInfoText == null &&
            errorCode == null && errorComponent == null && errorDescription == null &&
            errorDetails == null && errorMessageType == null) && (resendInformationLabel != null)
    }

    /**
     * Utility function for checking if information content zone is empty
     */
    fun isInformationZoneEmpty() =
        (expandInfoText.isNullOrBlank() && expandInfoLabel.isNullOrBlank() &&
            whyInfoText.isNullOrBlank() && whyInfoLabel.isNullOrBlank())
}
