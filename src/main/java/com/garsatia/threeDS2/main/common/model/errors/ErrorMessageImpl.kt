package com.garsatia.threeDS2.main.common.model.errors

import android.os.Parcel
import android.os.Parcelable
import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage
import com.ul.emvco3ds.sdk.spec.ErrorMessage
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
internal data class ErrorMessageImpl(
    @Required
    private var errorCode: String? = null,
    @Required
    private var errorComponent: String? = null,
    @Required
    private var errorDescription: String? = null,
    @Required
    @SerialName("errorDetail")
    private var errorDetails: String? = null,
    private var errorMessageType: String? = null,
    @Required
    @SerialName("messageVersion")
    private var messageVersionNumber: String? = null,
    @Required
    private val messageType: String? = "Erro",
    @Required
    private var threeDSServerTransID: String? = null,
    @Required
    private var acsTransID: String? = null,
    @Required
    private var dsTransID: String? = null,
    @Required
    private var sdkTransID: String? = null,
) : Parcelable, ErrorMessage {

    /**
     * Only the CRes error fields are copied. dsTransID and errorMessageType stay null, and
     * messageType keeps its "Erro" default.
     */
    constructor(cres: ChallengeResponseMessage) : this(
        errorCode = cres.errorCode,
        errorComponent = cres.errorComponent,
        errorDescription = cres.errorDescription,
        errorDetails = cres.errorDetails,
        messageVersionNumber = cres.messageVersion,
        threeDSServerTransID = cres.threeDSServerTransID,
        acsTransID = cres.acsTransID,
        sdkTransID = cres.sdkTransID,
    )

    /**
     * The properties are private, so the ErrorMessage interface reads them only through these
     * getters.
     */
    override fun getErrorCode(): String? = errorCode
    override fun getErrorComponent(): String? = errorComponent
    override fun getErrorDescription(): String? = errorDescription
    override fun getErrorDetails(): String? = errorDetails
    override fun getErrorMessageType(): String? = errorMessageType
    override fun getMessageVersionNumber(): String? = messageVersionNumber
    fun getMessageType(): String? = messageType
    fun get3DSServerTransactionID(): String? = threeDSServerTransID
    fun getAcsTransactionID(): String? = acsTransID
    fun getDsTransId(): String? = dsTransID
    fun getSdkTransId(): String? = sdkTransID
    override fun getTransactionID(): String = ""
}
