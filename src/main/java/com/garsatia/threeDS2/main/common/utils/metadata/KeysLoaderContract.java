/*
 * Declares how public keys are obtained from certificates, EC x-coordinates, RSA moduli and base64
 * DER files, with results delivered through callbacks.
 */
package com.garsatia.threeDS2.main.common.utils.metadata;

import com.garsatia.threeDS2.main.common.utils.callbacks.Callback;

import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface KeysLoaderContract {

    <T> Object convertCertificateToPublicKey(String certificate, Function2<? super String, ? super Callback<? super T, Exception>, Unit> func, Continuation<? super T> $completion);

    void deriveECPublicKey(String encodedXCoordinate, Callback<? super ECPublicKey, Exception> callback);

    void deriveRSAPublicKey(String modulus, Callback<? super RSAPublicKey, Exception> callback);

    void parseX509Certificate(String base64DERfile, Callback<? super PublicKey, Exception> callback);
}
