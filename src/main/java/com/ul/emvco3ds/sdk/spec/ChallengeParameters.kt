package com.ul.emvco3ds.sdk.spec

/**
 * Authentication values required by the SDK to perform Challenge. These come from the ACS.
 */
interface ChallengeParameters {
    /**
     * 3DS Server Transaction ID.
     * @param threeDSServerTransactionID 3DS Server transaction ID
     */
    fun set3DSServerTransactionID(threeDSServerTransactionID: String?)

    /**
     * @return 3DS Server transaction ID
     */
    fun get3DSServerTransactionID(): String?

    /**
     * Consumer information
     * Merchant Name
     * @param merchantName merchant name
     */
    fun setTransactionMerchantName(merchantName: String?) {
        // ignored
    }

    /**
     * @return merchant name
     */
    fun getTransactionMerchantName(): String? {
        // The default setTransactionMerchantName discards its argument, so this default returns
        // the empty string whatever was set. An implementation must override both methods to keep
        // the value.
        return ""
    }

    /**
     * Consumer information
     * Purchase Amount
     *
     * @param purchaseAmount purchase amount
     */
    fun setTransactionPurchaseAmount(purchaseAmount: String?) {
        // ignored
    }

    /**
     * @return purchase amount
     */
    fun getTransactionPurchaseAmount(): String? {
        // The same pairing applies to the purchase amount. Unless the setter and this getter are
        // both overridden, any value passed in is dropped and the empty string comes back.
        return ""
    }

    /**
     * Consumer information
     * Purchase Currency
     *
     * @param purchaseCurrency purchase currency
     */
    fun setTransactionPurchaseCurrency(purchaseCurrency: String?) {
        // ignored
    }

    /**
     * @return purchase currency
     */
    fun getTransactionPurchaseCurrency(): String? {
        // By default this returns the empty string. Override it together with
        // setTransactionPurchaseCurrency, whose default body ignores the value.
        return ""
    }

    /**
     * ACS Reference Number
     * Unique identifier assigned by the EMV Co.
     * @param acsRefNumber acs reference number
     */
    fun setAcsRefNumber(acsRefNumber: String?)

    /**
     * @return acs reference number
     */
    fun getAcsRefNumber(): String?

    /**
     * ACS TransactionID
     * ACS-generated ID for Transaction.
     * @param acsTransactionID acs transactionID
     */
    fun setAcsTransactionID(acsTransactionID: String?)

    /**
     * @return acs transactionID
     */
    fun getAcsTransactionID(): String?

    /**
     * ACS Signed Content
     * @param acsSignedContent ACS Signed Content
     */
    fun setAcsSignedContent(acsSignedContent: String?)

    /**
     * @return ACS Signed Content
     */
    fun getAcsSignedContent(): String?

    /**
     * ThreeDS Requestor App URL
     * @param threeDSRequestorAppURL 3DSRequestorAppURL
     */
    fun setThreeDSRequestorAppURL(threeDSRequestorAppURL: String?)

    /**
     * @return 3DSRequestorAppURL
     */
    fun getThreeDSRequestorAppURL(): String?
}
