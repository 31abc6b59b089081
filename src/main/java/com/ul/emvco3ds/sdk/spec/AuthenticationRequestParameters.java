package com.ul.emvco3ds.sdk.spec;

/**
 * The values a 3DS SDK transaction hands over for the authentication request (AReq): the SDK's
 * ephemeral public key, device data, transaction id, app id, reference number and protocol version.
 */
public interface AuthenticationRequestParameters {
    String getDeviceData();

    String getMessageVersion();

    String getSDKAppID();

    String getSDKEphemeralPublicKey();

    String getSDKReferenceNumber();

    String getSDKTransactionID();
}
