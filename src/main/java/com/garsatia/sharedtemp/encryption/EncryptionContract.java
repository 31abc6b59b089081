/*
 * Declares JWE encryption and decryption for RSA key objects and for elliptic-curve keys, with
 * default helpers for URL-safe base64 decoding, certificate parsing and checking a JWS certificate
 * chain. The EC members fit together by type. generateQandDPairFromACurve hands its callback a
 * Pair of BigInteger and ECPublicKeyParameters, the shape the encrypt methods take as
 * clientPublicKeys. generateECDHEncryptionKey returns the byte array that the WithoutKeyGeneration
 * methods take as derivedKey. certificateValidityCheck builds on
 * extractX509CertificateFromRawString and isSelfSigned.
 */
package com.garsatia.sharedtemp.encryption;

import android.util.Base64;

import androidx.annotation.Keep;

import com.garsatia.threeDS2.main.common.utils.callbacks.Callback;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateFactory;
import java.util.List;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.util.X509CertUtils;

import org.bouncycastle.crypto.params.ECPublicKeyParameters;

import kotlin.Pair;

public interface EncryptionContract {

    /**
     * COMPANION points at the single Companion instance, and its private constructor allows no
     * other.
     */
    Companion COMPANION = Companion.$$INSTANCE;

    String encryptA128GCM(String clearText, RSAPublicKey publicKey);

    String decryptRsaOaep256A128GCM(RSAPrivateKey privateKey, String encryptedData);

    String encryptA128CBCHS256(String clearText, RSAPublicKey publicKey);

    String decryptRsaOaep256A128CBCHS256(RSAPrivateKey privateKey, String encryptedData);

    /**
     * In this overload apvForJWE is a byte array, while the A128CBC-HS256 overload below takes it
     * as a String, so callers prepare it differently for the two ciphers.
     */
    String encryptA128GCM(String cleartext, ECPublicKeyParameters serverPublicKeyParameters,
                          Pair<? extends BigInteger, ? extends ECPublicKeyParameters> clientPublicKeys,
                          String apuForJWE, byte[] apvForJWE);

    String encryptA128GCMWithoutKeyGeneration(String cleartext, byte[] derivedKey,
                                              byte[] iv, String protectedHeader);

    String encryptA128CBCHS256WithoutKeyGeneration(String cleartext, byte[] derivedKey, String protectedHeader);

    String encryptA128CBCHS256(String cleartext, ECPublicKeyParameters serverPublicKeyParameters,
                               Pair<? extends BigInteger, ? extends ECPublicKeyParameters> clientPublicKeys,
                               String apuForJWE, String apvForJWE);

    /**
     * JWE and JWS parts are base64url, with or without padding.
     */
    default byte[] decodeFromBase64ToBytes(String jweEncryptedPayload) {
        // URL_SAFE decodes the '-' and '_' characters, and malformed input makes Base64.decode
        // throw IllegalArgumentException instead of returning null.
        return Base64.decode(jweEncryptedPayload, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    default String decodeFromBase64ToString(String text) {
        return new String(decodeFromBase64ToBytes(text), StandardCharsets.UTF_8);
    }

    String decryptEcDhEsA128CBCHS256(BigInteger encryptionPrivateKey,
                                     ECPublicKeyParameters ephemeralPublicKey,
                                     String apuForJWE, String apvForJWE);

    String decryptEcDhEsA128CBCHS256WithoutKeyGeneration(byte[] derivedKey, String jweEncryptedPayload);

    String decryptEcDhEsA128GCMWithoutKeyGeneration(byte[] derivedKey, String jweEncryptedPayload);

    String decryptEcDhEsA128GCM(BigInteger encryptionPrivateKey, ECPublicKeyParameters ephemeralPublicKey,
                                String apuForJWE, String apvForJWE);

    default Certificate extractX509Certificate(String certificate) throws CertificateException {
        // Uses the standard base64 alphabet, not the URL-safe one. A bad body fails with
        // IllegalArgumentException from the decoder or with CertificateException from the factory.
        return CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.decode(certificate, Base64.DEFAULT)));
    }

    /**
     * Takes a PEM text; returns null when it does not hold a certificate.
     */
    default Certificate extractX509CertificateFromString(String rawCertificate) {
        return X509CertUtils.parse(rawCertificate);
    }

    /**
     * Takes the base64 body of a certificate, with or without its PEM header and footer.
     */
    default Certificate extractX509CertificateFromRawString(String rawCertificate) throws CertificateException {
        // Removing all whitespace joins the wrapped lines of a PEM body, so a body split into
        // 64-column lines becomes one base64 run before decoding.
        String body = rawCertificate
                .replace("-----BEGIN CERTIFICATE-----", "")
                .replace("-----END CERTIFICATE-----", "")
                .replaceAll("\\s", "");
        return extractX509Certificate(body);
    }

    /**
     * True when certificate was issued by signingCertificate's subject and carries its signature;
     * passing the same certificate twice tells whether it signed itself.
     */
    default boolean isSelfSigned(X509Certificate certificate, X509Certificate signingCertificate) {
        if (!certificate.getIssuerX500Principal().equals(signingCertificate.getSubjectX500Principal())) {
            return false;
        }
        try {
            certificate.verify(signingCertificate.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    void generateQandDPairFromACurve(Callback<? super Pair<? extends BigInteger, ? extends ECPublicKeyParameters>, Exception> callback);

    byte[] generateECDHEncryptionKey(String ephemeralAppuForJWE, BigInteger dE, ECPublicKeyParameters qS);

    ECPublicKeyParameters generateECPublicKeyParameters(BigInteger publicKeyXComponent, BigInteger publicKeyYComponent);

    /**
     * The JWS must carry an x5c chain whose certificates are all within their validity period and
     * each signed by the next one, the last being, or signed by, the scheme's root certificate
     * (PEM) passed as rootCertificate.
     */
    default boolean certificateValidityCheck(JWSObject jws, String rootCertificate) {
        List<com.nimbusds.jose.util.Base64> chain = jws.getHeader().getX509CertChain();
        if (chain == null || chain.isEmpty()) {
            return false;
        }
        // Each certificate after the first is used to verify the one before it. After the loop
        // this holds the last chain entry, which alone is compared with the root.
        X509Certificate previous = null;
        for (com.nimbusds.jose.util.Base64 encoded : chain) {
            // A null result means the entry could not be parsed, and one bad entry fails the whole
            // check.
            X509Certificate certificate = X509CertUtils.parse(encoded.decode());
            if (certificate == null) {
                return false;
            }
            try {
                certificate.checkValidity();
            } catch (CertificateException e) {
                return false;
            }
            // For a chain of leaf then intermediate, the first pass only checks the leaf's dates.
            // The second pass checks that the leaf's issuer is the intermediate's subject and that
            // the intermediate's key verifies the leaf.
            if (previous != null && !isSelfSigned(previous, certificate)) {
                return false;
            }
            previous = certificate;
        }
        // The root is looked at only after the loop, so even with a null root every chain entry is
        // parsed and checked before false is returned.
        if (rootCertificate == null) {
            return false;
        }
        try {
            X509Certificate root = (X509Certificate) extractX509CertificateFromRawString(rootCertificate);
            // previous cannot be null here, because the chain was non-empty and every loop pass
            // assigns it.
            return previous.equals(root) || isSelfSigned(previous, root);
        } catch (CertificateException | IllegalArgumentException e) {
            return false;
        }
    }

    boolean signatureVerification(JWSObject jws, String rootCertificate);

    public static final @Keep class Companion {

        private static final String SELF_SIGNED = "C=UK, ST=London, L=London, O=Dummy, OU=Dummy, CN=Dummy";

        public static final Companion $$INSTANCE = new Companion();

        private Companion() {}

    }
}
