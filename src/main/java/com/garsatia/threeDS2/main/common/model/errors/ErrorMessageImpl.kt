/*
 * Holds a protocol error message that can be read from or written to JSON via kotlinx
 * serialization under the listed key names, and passed between Android components as a Parcelable.
 * It exposes its fields through the ErrorMessage interface, which returns non-null strings. It can
 * also be built from a challenge response message.
 */
package com.garsatia.threeDS2.main.common.model.errors

import android.os.Parcel
import android.os.Parcelable
import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage
import com.ul.emvco3ds.sdk.spec.ErrorMessage
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field marked Required must be present in decoded input even though it has a default.
 * errorMessageType is not marked, so it may be missing.
 */
@Parcelize
@Serializable
internal data class ErrorMessageImpl(
    @Required
    @SerialName("errorCode")
    private var errorCodeValue: String? = null,
    @Required
    @SerialName("errorComponent")
    private var errorComponentValue: String? = null,
    @Required
    @SerialName("errorDescription")
    private var errorDescriptionValue: String? = null,
    @Required
    @SerialName("errorDetail")
    private var errorDetailsValue: String? = null,
    @SerialName("errorMessageType")
    private var errorMessageTypeValue: String? = null,
    @Required
    @SerialName("messageVersion")
    private var messageVersionNumberValue: String? = null,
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
     * dsTransID and errorMessageTypeValue are not copied, so they stay null. messageType keeps its
     * default.
     */
    constructor(cres: ChallengeResponseMessage) : this(
        errorCodeValue = cres.errorCode,
        errorComponentValue = cres.errorComponent,
        errorDescriptionValue = cres.errorDescription,
        errorDetailsValue = cres.errorDetails,
        messageVersionNumberValue = cres.messageVersion,
        threeDSServerTransID = cres.threeDSServerTransID,
        acsTransID = cres.acsTransID,
        sdkTransID = cres.sdkTransID,
    )

    /**
     * orEmpty turns null into "", so interface callers never see null and cannot tell an absent
     * value from an empty one.
     */
    override val errorCode: String get() = errorCodeValue.orEmpty()
    override val errorComponent: String get() = errorComponentValue.orEmpty()
    override val errorDescription: String get() = errorDescriptionValue.orEmpty()
    override val errorDetails: String get() = errorDetailsValue.orEmpty()
    override val errorMessageType: String get() = errorMessageTypeValue.orEmpty()
    override val messageVersionNumber: String get() = messageVersionNumberValue.orEmpty()
    /**
     * Unlike the interface properties above, these getters return the stored nullable value as is.
     */
    fun getMessageType(): String? = messageType
    fun get3DSServerTransactionID(): String? = threeDSServerTransID
    fun getAcsTransactionID(): String? = acsTransID
    fun getDsTransId(): String? = dsTransID
    fun getSdkTransId(): String? = sdkTransID
    /**
     * This always returns "", whatever transaction IDs are stored.
     */
    override val transactionID: String get() = ""
}
