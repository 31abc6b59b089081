package com.ul.emvco3ds.sdk.spec;

/**
 * The values the 3DS Requester sends in the AReq, as produced by Transaction for one request.
 */
public interface AuthenticationRequestParameters {

    String getDeviceData();

    String getSDKTransactionID();

    String getSDKAppID();

    String getSDKReferenceNumber();

    String getSDKEphemeralPublicKey();

    String getMessageVersion();
}
