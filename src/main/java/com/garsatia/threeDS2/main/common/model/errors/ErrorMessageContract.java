package com.garsatia.threeDS2.main.common.model.errors;

import com.ul.emvco3ds.sdk.spec.ErrorMessage;

/**
 * ErrorMessageContract is an interface that contains all the methods required for ErrorMessages.
 */
public interface ErrorMessageContract extends ErrorMessage {
    /**
     * Adds the transaction IDs and message type to the ErrorMessage contract.
     */
    String getDsTransId();

    String getAcsTransactionID();

    String getSdkTransId();

    String get3DSServerTransactionID();

    String getMessageType();
}
