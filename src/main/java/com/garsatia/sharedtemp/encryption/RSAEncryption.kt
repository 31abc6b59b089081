/*
 * Implements the RSA side of the EncryptionContract. It wraps a freshly generated AES key with
 * RSA-OAEP-SHA-256 and emits a five-part dot-separated token of header, wrapped key, IV,
 * ciphertext and tag, reads that format back for decryption, and checks JWS signatures with the
 * RSA key from a certificate chain. Both encrypt methods run in the same order: make the content
 * key and IV from the injected random number source, wrap the key, then encrypt and authenticate
 * the message. The elliptic-curve members of the contract answer with empty or null results or a
 * callback failure.
 */
package com.garsatia.sharedtemp.encryption

import android.util.Base64
import androidx.annotation.Keep
import com.garsatia.threeDS2.main.common.utils.ByteUtils
import com.garsatia.threeDS2.main.common.utils.Extensions
import com.garsatia.threeDS2.main.common.utils.rng.RandomNumberGeneratorContract
import com.garsatia.threeDS2.main.common.utils.callbacks.Callback
import java.math.BigInteger
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.RSAPrivateKeySpec
import java.security.spec.RSAPublicKeySpec
import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import com.nimbusds.jose.JWSObject
import org.bouncycastle.crypto.params.ECPublicKeyParameters
import com.nimbusds.jose.crypto.RSASSAVerifier
import kotlin.Pair
import org.bouncycastle.jce.provider.BouncyCastleProvider
import com.nimbusds.jose.util.X509CertUtils

/**
 * Can be built by constructor injection, but SharedModule also builds it directly. The random
 * number source supplies both the key generator's randomness and the IV bytes.
 */
internal class RSAEncryption @Inject constructor(
    private val randomNumbersGenerator: RandomNumberGeneratorContract,
) : EncryptionContract {

    @Keep
    companion object {
        /**
         * canonicalName is null for local or anonymous classes, so the literal name is used as the
         * fallback.
         */
        @JvmField
        val TAG: String = RSAEncryption::class.java.canonicalName ?: "RSAEncryption"
    }

    /**
     * Produces the GCM form: a 128-bit AES key and an IV from getSomeBytes(12) encrypt the
     * message, and only the key travels in the token, wrapped with RSA.
     */
    override fun encryptA128GCM(message: String, rsaKey: RSAPublicKey): String {

        val messageBytes = message.toByteArray()

        val keyGenerator = KeyGenerator.getInstance("AES")
        keyGenerator.init(128, randomNumbersGenerator.generateSeededSecureRandom())

        // 128 is the tag length in bits, so doFinal appends a 16-byte tag. The IV is read back
        // later through gcmCipher.iv.
        val ivSpecFromRngService = GCMParameterSpec(128, randomNumbersGenerator.getSomeBytes(12))
        val gcmCipher = Cipher.getInstance("AES/GCM/NoPadding")
        val secretKey = keyGenerator.generateKey()
        gcmCipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpecFromRngService)

        // Here we generate the  RSA public key
        val keyFactory: KeyFactory = KeyFactory.getInstance("RSA")
        // Rebuilds the public key from its modulus and exponent through the RSA KeyFactory, so the
        // cipher receives a key object made by the installed provider.
        val pubKeySpec = RSAPublicKeySpec(rsaKey.modulus, rsaKey.publicExponent)
        val publicKey = keyFactory.generatePublic(pubKeySpec)

        val headerBytes = "".toByteArray()
        val base64Header = Base64.encodeToString(headerBytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val rsaCipher = Cipher.getInstance("RSA/NONE/OAEPwithSHA-256andMGF1Padding")
        rsaCipher.init(Cipher.ENCRYPT_MODE, publicKey)
        // Only the raw AES key bytes are wrapped; decryptRsaOaep256A128GCM recovers the same key
        // by OAEP decryption.
        val cek = rsaCipher.doFinal(secretKey.encoded)
        val base64EncodedCek = Base64.encodeToString(cek, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        val base64EncodedIv = Base64.encodeToString(gcmCipher.iv, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        // The encoded header is authenticated as AAD. Cipher needs the AAD before doFinal, and the
        // decrypt side must pass the same header bytes.
        gcmCipher.updateAAD(base64Header.toByteArray())
        val fullEncryptedMessageBytes = gcmCipher.doFinal(messageBytes)
        // GCM output is the ciphertext followed by the tag. For example, a 50-byte message gives
        // 66 bytes: bytes 0 to 49 become the ciphertext and bytes 50 to 65 the tag, and the token
        // carries them as separate parts.
        val cipherText = fullEncryptedMessageBytes.copyOfRange(0, fullEncryptedMessageBytes.size - 16)
        val authenticationTag = fullEncryptedMessageBytes.copyOfRange(fullEncryptedMessageBytes.size - 16, fullEncryptedMessageBytes.size)
        val base64EncodedCipherText = Base64.encodeToString(cipherText, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val base64EncodedAuthenticationTag = Base64.encodeToString(authenticationTag, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        // The parts are joined in the order the decrypt methods read them by index: 0 header, 1
        // wrapped key, 2 IV, 3 ciphertext, 4 tag.
        return with(Extensions) { "$base64Header.$base64EncodedCek.$base64EncodedIv.$base64EncodedCipherText.$base64EncodedAuthenticationTag".removeLineBreaks() }
    }

    /**
     * Produces the CBC-plus-HMAC form. A 256-bit key is generated and wrapped whole; its first
     * half keys HMAC-SHA-256 and its second half keys the content cipher, the same split that
     * decryptRsaOaep256A128CBCHS256 makes.
     */
    override fun encryptA128CBCHS256(message: String, rsaKey: RSAPublicKey): String {

        val messageBytes = message.toByteArray()

        val keyGenerator = KeyGenerator.getInstance("AES")
        keyGenerator.init(256, randomNumbersGenerator.generateSeededSecureRandom())

        val cbcCipher = Cipher.getInstance("")
        val aesCek = keyGenerator.generateKey()
        val aesCekBytes = aesCek.encoded
        // 256 bits gives 32 key bytes, so mkBytes covers bytes 0 to 15 and ekBytes covers bytes 16
        // to 31.
        val mkBytes = aesCekBytes.copyOfRange(0, 16)
        val ekBytes = aesCekBytes.copyOfRange(16, aesCek.encoded.size)
        val cbcSecretKeyEnc = SecretKeySpec(ekBytes, "")
        val cbcIvSpec = IvParameterSpec(randomNumbersGenerator.getSomeBytes(16))
        cbcCipher.init(Cipher.ENCRYPT_MODE, cbcSecretKeyEnc, cbcIvSpec)

        val keyFactory: KeyFactory = KeyFactory.getInstance("RSA")
        val pubKeySpec = RSAPublicKeySpec(rsaKey.modulus, rsaKey.publicExponent)
        val publicKey = keyFactory.generatePublic(pubKeySpec)

        val headerBytes = "".toByteArray()
        val base64Header = Base64.encodeToString(headerBytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val rsaCipher =
            Cipher.getInstance("RSA/NONE/OAEPwithSHA-256andMGF1Padding")
        rsaCipher.init(Cipher.ENCRYPT_MODE, publicKey)
        val cek = rsaCipher.doFinal(aesCek.encoded)
        val base64EncodedCek = Base64.encodeToString(cek, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        val base64EncodedIv = Base64.encodeToString(cbcCipher.iv, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        val cipherText = cbcCipher.doFinal(messageBytes)
        val fullEncryptedMessageBytes = cbcCipher.doFinal(messageBytes)

        val base64EncodedCipherText = Base64.encodeToString(fullEncryptedMessageBytes, Base64.URL_SAFE or Base64.NO_PADDING)

        val macSigningAlgorithm = "HmacSHA256"
        val authenticationTagLength = 128
        val aadBytes = base64Header.toByteArray()
        // AL carries the AAD length in bits. For example, a 20-byte header gives 160 bits, which
        // is hex a0, and the ByteUtils helpers turn that into the length bytes appended last to
        // the MAC input.
        val alKey = Integer.toHexString(8 * aadBytes.size)
        val alBytes = ByteUtils.hexStringToBytes(alKey)
        val alBytes2 = ByteUtils.byteArrayComplementTo64BitEndian(alBytes)
        // The MAC input order is AAD, IV, ciphertext, length. It must match the order the decrypt
        // method uses, or the tags will differ.
        val cipherMacInput = aadBytes + cbcCipher.iv + cipherText + alBytes2

        val mac = Mac.getInstance(macSigningAlgorithm)
        val macKey = SecretKeySpec(mkBytes, macSigningAlgorithm)
        mac.init(macKey)

        val macBytes = mac.doFinal(cipherMacInput)
        // 128 / 8 keeps 16 of the 32 HMAC-SHA-256 bytes as the tag, and the decrypt side compares
        // the same 16 bytes.
        val authenticationTag = macBytes.copyOfRange(0, authenticationTagLength / 8)
        val base64EncodedAuthenticationTag = Base64.encodeToString(authenticationTag, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        return with(Extensions) { "$base64Header.$base64EncodedCek.$base64EncodedIv.$base64EncodedCipherText.$base64EncodedAuthenticationTag".removeLineBreaks() }
    }

    /**
     * Any exception while splitting, unwrapping or decrypting is caught and turned into an empty
     * string. This includes a GCM tag mismatch raised by doFinal.
     */
    override fun decryptRsaOaep256A128GCM(
        key: RSAPrivateKey?,
        jweMessage: String,
    ): String {

        try {
            val jweElements = jweMessage.split(*charArrayOf())

            // decrypt the content encryption key
            val keyFactory = KeyFactory.getInstance("RSA")
            val pm = BigInteger("")
            val pe = BigInteger("")
            val pks = RSAPrivateKeySpec(pm, pe)
            val pk = keyFactory.generatePrivate(pks)
            val cek = jweElements[1]
            val rsaCipher = Cipher.getInstance("RSA/NONE/OAEPwithSHA-256andMGF1Padding")
            rsaCipher.init(Cipher.DECRYPT_MODE, pk)
            val secretKeyBytes = rsaCipher.doFinal(Base64.decode(cek, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))

            val base64EncodedCecBytes = Base64.encodeToString(secretKeyBytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

            // the decrypted content encryption key bytes are the AES key

            val cipherText = Base64.decode(jweElements[3], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            val iv = Base64.decode(jweElements[2], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            val authenticationTag = Base64.decode(jweElements[4], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            // GCM decryption expects the tag appended to the ciphertext, so the two parts are
            // joined again in the order encryptA128GCM split them.
            val cipherTextAndTag = cipherText + authenticationTag

            val cbcCipher = Cipher.getInstance("AES/GCM/NoPadding")
            val gcmParameterSpec2 =
                GCMParameterSpec(128, iv)
            val cipherKeySpec = SecretKeySpec(secretKeyBytes, "AES")
            cbcCipher.init(Cipher.DECRYPT_MODE, cipherKeySpec, gcmParameterSpec2)
            // The UTF-8 bytes of the header part are the AAD. If they differ from what the sender
            // authenticated, doFinal throws and the method returns an empty string.
            cbcCipher.updateAAD(jweElements[0].toByteArray(Charsets.UTF_8))

            val fullDecryptedBytes = cbcCipher.doFinal(cipherTextAndTag)

            return String(fullDecryptedBytes)
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * Unlike the GCM variant, nothing is caught here: a token with too few parts, a failed unwrap
     * or a tag mismatch reaches the caller as an exception.
     */
    override fun decryptRsaOaep256A128CBCHS256(
        rsaKey: RSAPrivateKey,
        jweMessage: String,
    ): String {

        val jweElements = jweMessage.split(*charArrayOf())

        // decrypt the content encryption key
        val pm = rsaKey.modulus
        val pe = rsaKey.privateExponent
        // Only the modulus and private exponent of the given key are used to rebuild it through
        // the KeyFactory.
        val pks = RSAPrivateKeySpec(pm, pe)
        val keyFactory = KeyFactory.getInstance("RSA")
        val pk = keyFactory.generatePrivate(pks)

        val cek = jweElements[1]
        val rsaCipher = Cipher.getInstance("RSA/NONE/OAEPwithSHA-256andMGF1Padding")
        rsaCipher.init(Cipher.DECRYPT_MODE, pk)
        val secretKeyBytes = rsaCipher.doFinal(Base64.decode(cek, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))

        // the decrypted content encryption key holds the MAC key followed by the AES key
        val mkBytes = secretKeyBytes.copyOfRange(0, 16)
        // For a 32-byte unwrapped key the AES key is bytes 16 to 31. If the key is shorter than 16
        // bytes, copyOfRange throws.
        val akBytes = secretKeyBytes.copyOfRange(16, secretKeyBytes.size)
        val cekStrr = Base64.encodeToString(secretKeyBytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        // decrypt the content cipher text

        val cipherText = Base64.decode(jweElements[3], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val iv = Base64.decode(jweElements[2], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val authenticationTag = Base64.decode(jweElements[4], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        // verify the authentication tag before decrypting
        val macSigningAlgorithm = "HmacSHA256"
        // The AAD is the ASCII bytes of the header part, the same text the sender fed to the MAC.
        val aadBytes = jweElements[0].toByteArray(Charsets.US_ASCII)
        val alBytes = ByteUtils.byteArrayComplementTo64BitEndian(
            ByteUtils.hexStringToBytes(Integer.toHexString(8 * aadBytes.size))
        )
        val mac = Mac.getInstance(macSigningAlgorithm)
        mac.init(SecretKeySpec(mkBytes, macSigningAlgorithm))
        // Recomputes the tag over AAD, IV, ciphertext and AL in the same way encryptA128CBCHS256
        // builds it, and keeps the first 16 bytes.
        val expectedTag = mac.doFinal(aadBytes + iv + cipherText + alBytes).copyOfRange(0, 16)
        // MessageDigest.isEqual compares the whole arrays, so a received tag of any other length
        // also fails here.
        if (!MessageDigest.isEqual(expectedTag, authenticationTag)) {
            throw AEADBadTagException("Authentication tag mismatch")
        }

        val cbcCipher = Cipher.getInstance("")
        val cbcSecretKeyDec = SecretKeySpec(akBytes, "AES")
        val cbcIvSpec = IvParameterSpec(iv)
        cbcCipher.init(Cipher.DECRYPT_MODE, cbcSecretKeyDec, cbcIvSpec)
        val fullDecryptedBytes = cbcCipher.doFinal(cipherText)
        return String(fullDecryptedBytes)
    }

    /**
     * Returns true only when certificateValidityCheck accepts the certificate and the JWS
     * signature verifies against the key of the first certificate in the header's x5c chain.
     * Otherwise it returns false without checking the signature.
     */
    override fun signatureVerification(jwsObject: JWSObject, certificate: String?): Boolean {

        // first verify the certificate
        if (certificateValidityCheck(jwsObject, certificate)) {
            val cert = jwsObject.header.x509CertChain[0].decode()
            val certImpl = X509CertUtils.parse(cert)
            // as? yields null for a non-RSA key instead of throwing a ClassCastException.
            val rsaKey = certImpl.publicKey as? RSAPublicKey
            val verifier = RSASSAVerifier(rsaKey)
            // Verification runs on a BouncyCastle provider instance set on the verifier's JCA
            // context.
            verifier.jcaContext.provider = BouncyCastleProvider()
            return jwsObject.verify(verifier)
        }

        return false
    }

    // the EC based operations are not supported by the RSA implementation and return an empty string

    override fun decryptEcDhEsA128CBCHS256WithoutKeyGeneration(key: ByteArray, jweMessage: String): String {
        return ""
    }

    override fun decryptEcDhEsA128GCMWithoutKeyGeneration(key: ByteArray, jweMessage: String): String {
        return ""
    }

    override fun encryptA128CBCHS256(
        message: String,
        ecPublicKey: ECPublicKeyParameters,
        sdkEcPair: Pair<BigInteger, ECPublicKeyParameters>,
        reference: String,
        additionalText: String?,
    ): String {
        return ""
    }

    override fun encryptA128CBCHS256WithoutKeyGeneration(message: String, key: ByteArray, additionalText: String?): String {
        return ""
    }

    override fun encryptA128GCMWithoutKeyGeneration(
        message: String,
        key: ByteArray,
        additionalBytes: ByteArray?,
        additionalText: String?,
    ): String {
        return ""
    }

    override fun encryptA128GCM(
        message: String,
        ecPublicKey: ECPublicKeyParameters,
        sdkEcPair: Pair<BigInteger, ECPublicKeyParameters>,
        reference: String,
        additionalBytes: ByteArray?,
    ): String {
        return ""
    }

    override fun decryptEcDhEsA128CBCHS256(privateKey: BigInteger, publicKey: ECPublicKeyParameters, jweMessage: String, reference: String): String {
        return ""
    }

    override fun decryptEcDhEsA128GCM(privateKey: BigInteger, publicKey: ECPublicKeyParameters, jweMessage: String, reference: String): String {
        return ""
    }

    override fun generateQandDPairFromACurve(callback: Callback<in Pair<BigInteger, ECPublicKeyParameters>, Exception>) {
        // Reports the unsupported operation through the callback's failure path instead of
        // throwing; onSuccess is never called.
        callback.onFailure(UnsupportedOperationException("EC key pairs are generated by the EC implementation"))
    }

    override fun generateECDHEncryptionKey(reference: String, d: BigInteger, publicKey: ECPublicKeyParameters): ByteArray {
        return ByteArray(0)
    }

    override fun generateECPublicKeyParameters(x: BigInteger, y: BigInteger): ECPublicKeyParameters? {
        return null
    }
}
