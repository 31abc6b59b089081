package com.garsatia.sharedtemp.encryption;

import androidx.annotation.Keep;

import com.garsatia.threeDS2.main.common.utils.callbacks.Callback;

import java.math.BigInteger;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import com.nimbusds.jose.JWSObject;

import org.bouncycastle.crypto.params.ECPublicKeyParameters;

import kotlin.Pair;

public interface EncryptionContract {

    /**
     * Single shared Companion instance, reachable from Java as an interface constant.
     */
    Companion COMPANION = Companion.$$INSTANCE;

    String encryptA128GCM(String clearText, RSAPublicKey publicKey);

    String decryptRsaOaep256A128GCM(RSAPrivateKey privateKey, String encryptedData);

    String encryptA128CBCHS256(String clearText, RSAPublicKey publicKey);

    String decryptRsaOaep256A128CBCHS256(RSAPrivateKey privateKey, String encryptedData);

    /**
     * clientPublicKeys pairs the private scalar (BigInteger) with its public point. Here apv is
     * raw bytes, unlike the String apv of the CBC overload.
     */
    String encryptA128GCM(String cleartext, ECPublicKeyParameters serverPublicKeyParameters,
                          Pair<? extends BigInteger, ? extends ECPublicKeyParameters> clientPublicKeys,
                          String apuForJWE, byte[] apvForJWE);

    /**
     * The caller supplies derivedKey. A128GCM uses a 16-byte key and, in JWE, a 12-byte iv.
     */
    String encryptA128GCMWithoutKeyGeneration(String cleartext, byte[] derivedKey,
                                              byte[] iv, String protectedHeader);

    /**
     * A128CBC-HS256 expects a 32-byte key: the first half for HMAC-SHA-256, the second half for
     * AES-128-CBC.
     */
    String encryptA128CBCHS256WithoutKeyGeneration(String cleartext, byte[] derivedKey, String protectedHeader);

    String encryptA128CBCHS256(String cleartext, ECPublicKeyParameters serverPublicKeyParameters,
                               Pair<? extends BigInteger, ? extends ECPublicKeyParameters> clientPublicKeys,
                               String apuForJWE, String apvForJWE);

    byte[] decodeFromBase64ToBytes(String jweEncryptedPayload);

    String decodeFromBase64ToString(String text);

    String decryptEcDhEsA128CBCHS256(BigInteger encryptionPrivateKey,
                                     ECPublicKeyParameters ephemeralPublicKey,
                                     String apuForJWE, String apvForJWE);

    String decryptEcDhEsA128CBCHS256WithoutKeyGeneration(byte[] derivedKey, String jweEncryptedPayload);

    String decryptEcDhEsA128GCMWithoutKeyGeneration(byte[] derivedKey, String jweEncryptedPayload);

    String decryptEcDhEsA128GCM(BigInteger encryptionPrivateKey, ECPublicKeyParameters ephemeralPublicKey,
                                String apuForJWE, String apvForJWE);

    /**
     * Only this method and extractX509CertificateFromRawString declare CertificateException.
     */
    Certificate extractX509Certificate(String certificate) throws CertificateException;

    Certificate extractX509CertificateFromString(String rawCertificate);

    Certificate extractX509CertificateFromRawString(String rawCertificate) throws CertificateException;

    boolean isSelfSigned(X509Certificate certificate, X509Certificate signingCertificate);

    /**
     * The result arrives through the callback, not as a return value. The Pair uses the same
     * (scalar, point) order as clientPublicKeys.
     */
    void generateQandDPairFromACurve(Callback<? super Pair<? extends BigInteger, ? extends ECPublicKeyParameters>, Exception> callback);

    byte[] generateECDHEncryptionKey(String ephemeralAppuForJWE, BigInteger dE, ECPublicKeyParameters qS);

    ECPublicKeyParameters generateECPublicKeyParameters(BigInteger publicKeyXComponent, BigInteger publicKeyYComponent);

    boolean certificateValidityCheck(JWSObject jws, String hostname);

    boolean signatureVerification(JWSObject jws, String hostname);

    public static final @Keep class Companion {

        private static final String SELF_SIGNED = "C=UK, ST=London, L=London, O=Dummy, OU=Dummy, CN=Dummy";

        public static final Companion $$INSTANCE = new Companion();

        private Companion() {}

    }
}
