/*
 * Declares loaders that read a named asset file and deliver the result through a Callback: JSON
 * text, RSA private or public keys, an EC public key, or an X.509 certificate as text or as its
 * public key. Success and failure both arrive through the callback. fetchFileFromAssets turns one
 * of these callback methods into a suspending call that resumes with the delivered value.
 */
package com.garsatia.threeDS2.main.common.utils.files;

import com.garsatia.threeDS2.main.common.utils.callbacks.Callback;

import java.io.IOException;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface AssetsFilesLoaderContract {

    void loadJsonFromAssets(
            String fileName,
            Callback<? super String, Exception> callback
    );

    /**
     * Only this loader also declares IOException, so callers must handle a thrown failure as well
     * as one passed to onFailure.
     */
    void deriveRSAPrivateKeyFromFile(
            String fileName,
            Callback<? super RSAPrivateKey, Exception> callback
    ) throws IOException;

    void deriveECPublicKeyFromFile(
            String fileName,
            Callback<? super ECPublicKey, Exception> callback
    );

    void deriveRSAPublicKeyFromFile(
            String fileName,
            Callback<? super RSAPublicKey, Exception> callback
    );

    void parseX509CrtFromFileCertificates(
            String fileName,
            Callback<? super String, Exception> callback
    );

    void parseX509CrtFromFile(
            String fileName,
            Callback<? super PublicKey, Exception> callback
    );

    <T> Object fetchFileFromAssets(
            String fileName,
            Function2<
                    ? super String,
                    ? super Callback<? super T, Exception>,
                    Unit
                    > function1,
            Continuation<? super T> continuation
    );
}
