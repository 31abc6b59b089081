/*
 * Implements JWE compact serialization with ECDH-ES on the P-256 curve. It derives a 32-byte
 * content key from an EC shared secret, then encrypts or decrypts with either AES-CBC plus
 * truncated HMAC-SHA256 or AES-GCM. Methods that generate keys call generateECDHEncryptionKey with
 * a private scalar and the other party's public point, while the WithoutKeyGeneration variants
 * take an already derived 32-byte key. Every encrypt path gets its header JSON from
 * buildProtectedHeader, and the base64url form of that header is both the first segment and the
 * authenticated data. generateQandDPairFromACurve produces the key pair passed around as
 * sdkEcPair, and signatureVerification checks JWS objects against their embedded certificate.
 */
package com.garsatia.sharedtemp.encryption

import android.util.Base64

import androidx.annotation.Keep

import com.garsatia.sharedtemp.model.EncoderDecoderContract
import com.garsatia.sharedtemp.model.encryption.ECAcsProtectedHeader
import com.garsatia.sharedtemp.model.encryption.ECProtectedHeader
import com.garsatia.sharedtemp.utils.Extensions
import com.garsatia.threeDS2.main.common.utils.ByteUtils
import com.garsatia.threeDS2.main.common.utils.callbacks.Callback
import com.garsatia.threeDS2.main.common.utils.rng.RandomNumberGeneratorContract

import org.bouncycastle.math.ec.ECPoint

import java.math.BigInteger
import java.security.MessageDigest
import java.security.interfaces.ECPublicKey
import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey

import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject

import com.nimbusds.jose.JWSObject

import org.bouncycastle.crypto.params.ECDomainParameters
import org.bouncycastle.crypto.params.ECPublicKeyParameters

import com.nimbusds.jose.crypto.ECDSAVerifier

import com.nimbusds.jose.util.X509CertUtils

import org.bouncycastle.asn1.x9.ECNamedCurveTable

/**
 * JWE encryption and decryption using ECDH-ES key agreement on the P-256 curve.
 */
class ECDHEncryption @Inject constructor(
        private val encoderDecoder: EncoderDecoderContract,
        private val randomNumbersGenerator: RandomNumberGeneratorContract
) : EncryptionContract {

    @Keep
    companion object {
        /**
         * canonicalName is null for local and anonymous classes, so simpleName is the fallback.
         */
        val TAG: String = ECDHEncryption::class.java.canonicalName ?: ECDHEncryption::class.java.simpleName
        /**
         * A single mutable instance shared by all calls. buildProtectedHeader overwrites its epk
         * coordinates and enc while it holds a lock on the companion.
         */
        internal val defaultProtectedHeader = ECProtectedHeader()
        /**
         * Shared the same way as defaultProtectedHeader. Its kid, alg and enc are rewritten under
         * the same lock on every call that passes a kid.
         */
        val defaultAcsProtectedHeader = ECAcsProtectedHeader()
    }

    /**
     * Returns header JSON, not base64, and callers encode it. A null kid gives the ephemeral-key
     * form carrying the public point of sdkEcPair. A non-null kid gives the direct-key form with
     * alg "dir". A null enc becomes "A128CBC-HS256". For example, encryptA128GCM passes a pair, a
     * null kid and "A128GCM", so it gets the epk form with enc "A128GCM".
     */
    fun buildProtectedHeader(
            sdkEcPair: Pair<BigInteger, ECPublicKeyParameters>?,
            kid: String?,
            enc: String?
    ): String {
        // Both header objects are singletons, so the lock keeps one caller's field writes and
        // serialization from interleaving with another caller's.
        return synchronized(ECDHEncryption) { if (kid == null) {
            // x and y are the point's encoded field elements in unpadded, unwrapped base64url. A
            // P-256 field element encodes to 32 bytes, which gives 43 characters.
            defaultProtectedHeader.epk.xCoordinate = Base64.encodeToString(sdkEcPair?.second?.q?.xCoord?.encoded, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            defaultProtectedHeader.epk.yCoordinate = Base64.encodeToString(sdkEcPair?.second?.q?.affineYCoord?.encoded, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            defaultProtectedHeader.enc = enc ?: "A128CBC-HS256"
            Extensions.encodeFormatter.encodeToString(ECProtectedHeader.serializer(), defaultProtectedHeader)
        } else {
            defaultAcsProtectedHeader.kid = kid
            defaultAcsProtectedHeader.alg = "dir"
            defaultAcsProtectedHeader.enc = enc ?: "A128CBC-HS256"
            Extensions.encodeFormatter.encodeToString(ECAcsProtectedHeader.serializer(), defaultAcsProtectedHeader)
        } }
    }

    /**
     * Derives the key, decrypts with AES-CBC, then computes the tag over header, IV, ciphertext
     * and AL. It returns that computed tag and the plaintext joined by a separator, not a yes/no
     * verdict. Any exception, such as a short key, a missing segment or a padding error, makes it
     * return "".
     */
    override fun decryptEcDhEsA128CBCHS256(privateKey: BigInteger, publicKey: ECPublicKeyParameters, jweMessage: String, reference: String): String {
        try {
            // The expected input is header..iv.ciphertext.tag with an empty encrypted-key segment.
            // Collapsing ".." puts the header at index 0, the IV at 1, the ciphertext at 2 and the
            // tag at 3. For example, "a..b.c.d" becomes [a, b, c, d].
            val jweObjectList = jweMessage.replace("..", ".").split(".")
            val key = generateECDHEncryptionKey(reference, privateKey, publicKey)
            // A SHA-256 digest is 32 bytes long, and the empty array returned by a failed
            // derivation is rejected here.
            if (key.size != 32) throw Exception()
            // The A128CBC-HS256 split: bytes 0–15 are the MAC key and bytes 16–31 are the AES key.
            // This must match the split on the encrypt side.
            val calculatedKey = key.copyOfRange(16, 32)
            val calculatedHMACKey = key.copyOfRange(0, 16)
            val encryptedCipherText = Base64.decode(jweObjectList[2], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            val iv = Base64.decode(jweObjectList[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

            val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(calculatedKey, "AES"), IvParameterSpec(iv))
            val cipherText = cipher.doFinal(encryptedCipherText)

            // String(ByteArray) uses the platform default charset, which is UTF-8 on Android and
            // matches the UTF-8 encoding used when encrypting.
            val cipherTextAsString = String(cipherText)

            val aadMessage = jweObjectList[0]
            // The MAC covers the header segment exactly as it appears in the message, meaning the
            // ASCII bytes of base64url. This is the same input encryptA128CBCHS256 MACs as
            // encodedAad.
            val aad = aadMessage.toByteArray()

            // AL is the header length in bits, handed to ByteUtils to form the field appended
            // last. For example, a 120-character header gives 960 bits, which is hex "3c0".
            val al = Integer.toHexString(aad.size * 8)
            val al64 = ByteUtils.byteArrayComplementTo64BitEndian(ByteUtils.hexStringToBytes(al))
            // The MAC input layout is header ‖ IV ‖ ciphertext ‖ AL, and each arraycopy offset is
            // the sum of the sizes placed before it.
            val hmacString = ByteArray(aad.size + iv.size + encryptedCipherText.size + al64.size)
            System.arraycopy(aad, 0, hmacString, 0, aad.size)
            System.arraycopy(iv, 0, hmacString, aad.size, iv.size)
            System.arraycopy(encryptedCipherText, 0, hmacString, aad.size + iv.size, encryptedCipherText.size)
            System.arraycopy(al64, 0, hmacString, aad.size + iv.size + encryptedCipherText.size, al64.size)

            val signature = Mac.getInstance("HmacSHA256")
            signature.init(SecretKeySpec(calculatedHMACKey, "HmacSHA256"))
            val digiSignature = signature.doFinal(hmacString)

            // Only the first 16 of the 32 HMAC bytes form the tag.
            val authTag = Base64.encodeToString(digiSignature.copyOfRange(0, 16), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

            // The computed auth tag and the plaintext, joined by a fixed separator
            return "$authTag%tttXXXxxxXXXxxxyyy@$cipherTextAsString"
        } catch (e: Exception) {
        }
        // Reached only when the try block threw.
        return ""
    }

    /**
     * Uses the same format with a caller-supplied 32-byte key. It compares the received tag before
     * decrypting, and it throws instead of returning "" on a bad key length, a tag mismatch or a
     * decryption error.
     */
    override fun decryptEcDhEsA128CBCHS256WithoutKeyGeneration(key: ByteArray, jweMessage: String): String {
        val jweObjectList = jweMessage.replace("..", ".").split(".")
        jweObjectList.forEach { it.replace(".", "") }
        if (key.size != 32) throw Exception()
        val calculatedKey = key.copyOfRange(16, 32)
        val calculatedHMACKey = key.copyOfRange(0, 16)
        val encryptedCipherText = Base64.decode(jweObjectList[2], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val iv = Base64.decode(jweObjectList[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        // Segment 3 is the received 16-byte tag, which is compared against the computed one below.
        val receivedAuthTag = Base64.decode(jweObjectList[3], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        val aadMessage = jweObjectList[0]
        val aad = aadMessage.toByteArray()

        val al = Integer.toHexString(aad.size * 8)
        val al64 = ByteUtils.byteArrayComplementTo64BitEndian(ByteUtils.hexStringToBytes(al))
        val hmacString = ByteArray(aad.size + iv.size + encryptedCipherText.size + al64.size)
        System.arraycopy(aad, 0, hmacString, 0, aad.size)
        System.arraycopy(iv, 0, hmacString, aad.size, iv.size)
        System.arraycopy(encryptedCipherText, 0, hmacString, aad.size + iv.size, encryptedCipherText.size)
        System.arraycopy(al64, 0, hmacString, aad.size + iv.size + encryptedCipherText.size, al64.size)

        val signature = Mac.getInstance("HmacSHA256")
        signature.init(SecretKeySpec(calculatedHMACKey, "HmacSHA256"))
        val digiSignature = signature.doFinal(hmacString)

        val authTag = digiSignature.copyOfRange(0, 16)
        // MessageDigest.isEqual compares the two tags without stopping at the first differing
        // byte. Because the check comes before decryption, ciphertext that fails it never reaches
        // padding removal.
        if (!MessageDigest.isEqual(authTag, receivedAuthTag)) throw Exception()

        val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(calculatedKey, "AES"), IvParameterSpec(iv))
        val cipherText = cipher.doFinal(encryptedCipherText)

        val cipherTextAsString = String(cipherText)

        return cipherTextAsString
    }


    /**
     * AES-GCM decryption with a derived key. Any failure, including a tag mismatch, returns "".
     */
    override fun decryptEcDhEsA128GCM(privateKey: BigInteger, publicKey: ECPublicKeyParameters, jweMessage: String, reference: String): String {
        try {
            val jweObjectList = jweMessage.replace("..", ".").split(".")
            val key = generateECDHEncryptionKey(reference, privateKey, publicKey)
            if (key.size != 32) throw Exception()
            // Only the first 16 bytes serve as the AES-128 key. The derivation still yields 32
            // bytes, so both modes pass the same size check.
            val calculatedKey = key.copyOfRange(0, 16)
            val encryptedCipherText = Base64.decode(jweObjectList[2], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            val iv = Base64.decode(jweObjectList[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            val messageAuthTag = Base64.decode(jweObjectList[3], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            // The JCE GCM cipher expects the tag appended to the ciphertext, so the two are
            // rejoined. doFinal throws if the tag does not match.
            val appendedEncryptedMessageAuthTag = ByteArray(encryptedCipherText.size + messageAuthTag.size)
            System.arraycopy(encryptedCipherText, 0, appendedEncryptedMessageAuthTag, 0, encryptedCipherText.size)
            System.arraycopy(messageAuthTag, 0, appendedEncryptedMessageAuthTag, encryptedCipherText.size, messageAuthTag.size)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // The 128-bit tag length matches the 16 bytes split off in encryptA128GCM.
            val gcm = GCMParameterSpec(128, iv)
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(calculatedKey, "AES"), gcm)
            val aad = jweObjectList[0].toByteArray()
            // The AAD must be supplied before doFinal, and it is the ASCII bytes of the header
            // segment.
            cipher.updateAAD(aad)
            val decryptedCipherText = cipher.doFinal(appendedEncryptedMessageAuthTag)
            return String(decryptedCipherText)
        } catch (e: Exception) {
        }
        return ""
    }

    /**
     * Same steps as decryptEcDhEsA128GCM but with a given key, and exceptions propagate to the
     * caller instead of producing "".
     */
    override fun decryptEcDhEsA128GCMWithoutKeyGeneration(key: ByteArray, jweMessage: String): String {
        val jweObjectList = jweMessage.replace("..", ".").split(".")
        if (key.size != 32) throw Exception()
        val calculatedKey = key.copyOfRange(0, 16)
        val encryptedCipherText = Base64.decode(jweObjectList[2], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val iv = Base64.decode(jweObjectList[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val messageAuthTag = Base64.decode(jweObjectList[3], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val appendedEncryptedMessageAuthTag = ByteArray(encryptedCipherText.size + messageAuthTag.size)
        System.arraycopy(encryptedCipherText, 0, appendedEncryptedMessageAuthTag, 0, encryptedCipherText.size)
        System.arraycopy(messageAuthTag, 0, appendedEncryptedMessageAuthTag, encryptedCipherText.size, messageAuthTag.size)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val gcm = GCMParameterSpec(128, iv)
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(calculatedKey, "AES"), gcm)
        val aad = jweObjectList[0].toByteArray()
        cipher.updateAAD(aad)
        val decryptedCipherText = cipher.doFinal(appendedEncryptedMessageAuthTag)
        return String(decryptedCipherText)
    }

    /**
     * Encrypts into header..iv.ciphertext.tag using the private scalar of sdkEcPair and the other
     * party's public key. A fresh 16-byte random IV is used. A null enc makes the header carry
     * "A128CBC-HS256", and a null kid gives the epk form.
     */
    override fun encryptA128CBCHS256(message: String, ecPublicKey: ECPublicKeyParameters, sdkEcPair: Pair<BigInteger, ECPublicKeyParameters>, reference: String, kid: String?): String {
        val jweMessage = message.toByteArray(charset("UTF-8"))
        val key = generateECDHEncryptionKey(reference, sdkEcPair.first, ecPublicKey)
        if (key.size != 32) throw Exception()
        val calculatedKey = key.copyOfRange(16, key.size)
        val calculatedHMACKey = key.copyOfRange(0, 16)

        val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
        // The random IV is read back through cipher.iv for both the encoded segment and the MAC
        // input.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(calculatedKey, "AES"), IvParameterSpec(randomNumbersGenerator.getSomeBytes(16)))

        val aadMessage = buildProtectedHeader(sdkEcPair, kid, null)
        val aad = aadMessage.toByteArray()

        val encodedAad = Base64.encodeToString(aad, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val encodedIv = Base64.encodeToString(cipher.iv, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        // PKCS5 padding rounds up to the next multiple of 16, so a 20-byte message gives 32 bytes
        // of ciphertext.
        val cipherText = cipher.doFinal(jweMessage)
        val encodedCipherText = Base64.encodeToString(cipherText, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        // The MAC covers the bytes of the base64url header string, not the raw JSON. The decrypt
        // methods take the same bytes from segment 0.
        val encodedAadBytes = encodedAad.toByteArray()
        val al = Integer.toHexString(encodedAadBytes.size * 8)
        val al64 = ByteUtils.byteArrayComplementTo64BitEndian(ByteUtils.hexStringToBytes(al))
        val hmacString = ByteArray(encodedAadBytes.size + cipher.iv.size + cipherText.size + al64.size)
        System.arraycopy(encodedAadBytes, 0, hmacString, 0, encodedAadBytes.size)
        System.arraycopy(cipher.iv, 0, hmacString, encodedAadBytes.size, cipher.iv.size)
        System.arraycopy(cipherText, 0, hmacString, encodedAadBytes.size + cipher.iv.size, cipherText.size)
        System.arraycopy(al64, 0, hmacString, encodedAadBytes.size + cipher.iv.size + cipherText.size, al64.size)

        val signature = Mac.getInstance("HmacSHA256")
        signature.init(SecretKeySpec(calculatedHMACKey, "HmacSHA256"))
        val digiSignature = signature.doFinal(hmacString)

        val authTag = Base64.encodeToString(digiSignature.copyOfRange(0, 16), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        // The ".." leaves the encrypted-key segment empty, which the decrypt methods rely on when
        // they collapse it.
        return "$encodedAad..$encodedIv.$encodedCipherText.$authTag"
    }

    /**
     * Same as encryptA128CBCHS256 but with a given key and an explicit enc of "A128CBC-HS256". The
     * header form depends only on whether kid is null.
     */
    override fun encryptA128CBCHS256WithoutKeyGeneration(message: String, key: ByteArray, kid: String?): String {
        val jweMessage = message.toByteArray(charset("UTF-8"))
        if (key.size != 32) throw Exception()
        val calculatedKey = key.copyOfRange(16, key.size)
        val calculatedHMACKey = key.copyOfRange(0, 16)

        val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(calculatedKey, "AES"), IvParameterSpec(randomNumbersGenerator.getSomeBytes(16)))

        val aadMessage = buildProtectedHeader(null, kid, "A128CBC-HS256")
        val aad = aadMessage.toByteArray()

        val encodedAad = Base64.encodeToString(aad, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val encodedIv = Base64.encodeToString(cipher.iv, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val cipherText = cipher.doFinal(jweMessage)
        val encodedCipherText = Base64.encodeToString(cipherText, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        val encodedAadBytes = encodedAad.toByteArray()
        val al = Integer.toHexString(encodedAadBytes.size * 8)
        val al64 = ByteUtils.byteArrayComplementTo64BitEndian(ByteUtils.hexStringToBytes(al))
        val hmacString = ByteArray(encodedAadBytes.size + cipher.iv.size + cipherText.size + al64.size)
        System.arraycopy(encodedAadBytes, 0, hmacString, 0, encodedAadBytes.size)
        System.arraycopy(cipher.iv, 0, hmacString, encodedAadBytes.size, cipher.iv.size)
        System.arraycopy(cipherText, 0, hmacString, encodedAadBytes.size + cipher.iv.size, cipherText.size)
        System.arraycopy(al64, 0, hmacString, encodedAadBytes.size + cipher.iv.size + cipherText.size, al64.size)

        val signature = Mac.getInstance("HmacSHA256")
        signature.init(SecretKeySpec(calculatedHMACKey, "HmacSHA256"))
        val digiSignature = signature.doFinal(hmacString)

        val authTag = Base64.encodeToString(digiSignature.copyOfRange(0, 16), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        return with(com.garsatia.threeDS2.main.common.utils.Extensions) { "$encodedAad..$encodedIv.$encodedCipherText.$authTag".removeLineBreaks() }
    }

    /**
     * AES-GCM encryption with a derived key. The header is always the epk form with enc "A128GCM"
     * because kid is passed as null.
     */
    override fun encryptA128GCM(message: String, ecPublicKey: ECPublicKeyParameters, sdkEcPair: Pair<BigInteger, ECPublicKeyParameters>, reference: String, jweIv: ByteArray?): String {
        val jweMessage = message.toByteArray(charset("UTF-8"))
        val key = generateECDHEncryptionKey(reference, sdkEcPair.first, ecPublicKey)
        if (key.size != 32) throw Exception()
        val calculatedKey = key.copyOfRange(0, 16)

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // A non-null jweIv becomes the nonce and the encoded IV segment. Otherwise 12 random bytes
        // are drawn and later read back from cipher.iv.
        val gcm = GCMParameterSpec(128, jweIv ?: randomNumbersGenerator.getSomeBytes(12))
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(calculatedKey, "AES"), gcm)

        val aadMessage = buildProtectedHeader(sdkEcPair, null, "A128GCM")
        val aad = aadMessage.toByteArray()

        val encodedAad = Base64.encodeToString(aad, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val encodedIv = Base64.encodeToString(jweIv ?: cipher.iv, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val aadBytes = encodedAad.toByteArray()
        // The AAD is the ASCII of the base64url header, the same bytes the decrypt methods read
        // from segment 0.
        cipher.updateAAD(aadBytes)
        val encryptedCipherText = cipher.doFinal(jweMessage)

        // GCM doFinal returns the ciphertext followed by the 16-byte tag. For example, a 50-byte
        // message gives 66 bytes, split into 50 and 16.
        val cipherText = encryptedCipherText.copyOfRange(0, encryptedCipherText.size - 16)
        val messageAuthTag = encryptedCipherText.copyOfRange(encryptedCipherText.size - 16, encryptedCipherText.size)
        val encodedCipherText = Base64.encodeToString(cipherText, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val encodedMessageAuthTag = Base64.encodeToString(messageAuthTag, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        return "$encodedAad..$encodedIv.$encodedCipherText.$encodedMessageAuthTag"
    }

    /**
     * Same as encryptA128GCM with a given key. A non-null kid selects the "dir" header, and the
     * result goes through removeLineBreaks.
     */
    override fun encryptA128GCMWithoutKeyGeneration(message: String, key: ByteArray, iv: ByteArray?, kid: String?): String {
        val jweMessage = message.toByteArray(charset("UTF-8"))
        if (key.size != 32) throw Exception()
        val calculatedKey = key.copyOfRange(0, 16)

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val gcm = GCMParameterSpec(128, iv ?: randomNumbersGenerator.getSomeBytes(12))
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(calculatedKey, "AES"), gcm)

        val aadMessage = buildProtectedHeader(null, kid, "A128GCM")
        val aad = aadMessage.toByteArray()

        val encodedAad = Base64.encodeToString(aad, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val encodedIv = Base64.encodeToString(iv ?: cipher.iv, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val aadBytes = encodedAad.toByteArray()
        cipher.updateAAD(aadBytes)
        val encryptedCipherText = cipher.doFinal(jweMessage)

        val cipherText = encryptedCipherText.copyOfRange(0, encryptedCipherText.size - 16)
        val messageAuthTag = encryptedCipherText.copyOfRange(encryptedCipherText.size - 16, encryptedCipherText.size)
        val encodedCipherText = Base64.encodeToString(cipherText, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val encodedMessageAuthTag = Base64.encodeToString(messageAuthTag, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        return with(com.garsatia.threeDS2.main.common.utils.Extensions) { "$encodedAad..$encodedIv.$encodedCipherText.$encodedMessageAuthTag".removeLineBreaks() }
    }

    /**
     * Takes Z as the x-coordinate of d·Q and hashes it once with SHA-256 together with fixed
     * fields. One round is enough because the 32-byte digest already equals the requested 256
     * bits. Any exception returns an empty array, which every caller rejects through its size
     * check.
     */
    override fun generateECDHEncryptionKey(reference: String, d: BigInteger, publicKey: ECPublicKeyParameters): ByteArray {
        val sharedSecret: ECPoint
        val cek: ByteArray
        try {
            val publicPoint = publicKey.q
            // normalize converts the point to affine form, so xCoord is the affine x used as Z.
            sharedSecret = publicPoint.multiply(d).normalize()
            val xCord = sharedSecret.xCoord
            // The value 1 is placed before Z as a 4-byte field.
            val algID = Integer.toHexString(1)
            val algIdBytes = ByteUtils.byteArrayComplementTo32BitEndian(ByteUtils.hexStringToBytes(algID))
            val apuID = Integer.toHexString(0) // APU is always empty
            val apuBytes = ByteUtils.byteArrayComplementTo32BitEndian(ByteUtils.hexStringToBytes(apuID))
            val apvID = Integer.toHexString(0)
            val apvBytesBytes = ByteUtils.byteArrayComplementTo32BitEndian(ByteUtils.hexStringToBytes(apvID))
            // The 256 bits requested equal the full 32-byte output that both the CBC and GCM paths
            // require.
            val keySize = Integer.toHexString(256) // A128CBC Key Size
            val keySizeBytes = ByteUtils.byteArrayComplementTo32BitEndian(ByteUtils.hexStringToBytes(keySize))
            // The reference is prefixed with its length, and the length counts characters, which
            // equals the byte count only for ASCII. For example, "abc" gives length hex "3"
            // followed by the bytes of "abc".
            val referenceLength = Integer.toHexString(reference.length)
            var referenceLengthBytes = ByteUtils.byteArrayComplementTo32BitEndian(ByteUtils.hexStringToBytes(referenceLength))
            referenceLengthBytes += reference.toByteArray()

            val ZBytes = xCord.encoded
            // The order is: the value 1, Z, APU, APV, the length-prefixed reference, then the key
            // size. Both sides must concatenate in this order to reach the same key.
            val cekArray = algIdBytes + ZBytes + apuBytes + apvBytesBytes + referenceLengthBytes + keySizeBytes
            val digest = MessageDigest.getInstance("SHA-256")
            cek = digest.digest(cekArray)
        } catch (e: Exception) {
            return ByteArray(0)
        }
        return cek
    }

    /**
     * Builds a P-256 public key from affine coordinates x and y, using the curve's generator,
     * order, cofactor and seed as its domain.
     */
    override fun generateECPublicKeyParameters(x: BigInteger, y: BigInteger): ECPublicKeyParameters {
        val ecParams = ECNamedCurveTable.getByName("P-256")
        val ecSpec = ECDomainParameters(ecParams.curve, ecParams.g, ecParams.n, ecParams.h, ecParams.seed)
        val point = ecParams.curve.createPoint(x, y)
        return ECPublicKeyParameters(point, ecSpec)
    }

    /**
     * Delivers a pair whose first element is the private scalar and whose second is the matching
     * public key. The result goes to onSuccess, and any exception goes to onFailure.
     */
    override fun generateQandDPairFromACurve(callback: Callback<in Pair<BigInteger, ECPublicKeyParameters>, Exception>) {
        try {
            val ecParams = ECNamedCurveTable.getByName("P-256")
            val n = ecParams.n
            val nBitLength = n.bitLength()
            var secure1 = randomNumbersGenerator.generateSeededSecureRandom()
            // d has the bit length of n and is redrawn while it exceeds n−2 (compareTo returns 1
            // when it is greater). That leaves d in [0, n−2], so d+1 falls in [1, n−1].
            var d = BigInteger(nBitLength, secure1)
            val max = BigInteger(n.toString()).subtract(BigInteger.valueOf(2))
            while (d.compareTo(max) == 1) {
                secure1 = randomNumbersGenerator.generateSeededSecureRandom()
                d = BigInteger(nBitLength, secure1)
            }
            val dPlusOne = d.add(BigInteger("1"))
            // The public point is (d+1)·G, normalized so buildProtectedHeader can read affine
            // coordinates from it.
            val q = ecParams.g.multiply(dPlusOne).normalize()

            val ecSpec = ECDomainParameters(ecParams.curve, ecParams.g, ecParams.n, ecParams.h, ecParams.seed)
            val result = Pair(dPlusOne, ECPublicKeyParameters(q, ecSpec))

            callback.onSuccess(result)
        } catch (e: Exception) {
            callback.onFailure(e)
        }

    }

    /**
     * Returns true only when certificateValidityCheck passes and the JWS signature verifies with
     * the EC public key of the first x5c certificate.
     */
    override fun signatureVerification(jwsObject: JWSObject, serverKeyId: String?): Boolean {
        val verified = certificateValidityCheck(jwsObject, serverKeyId)

        if (verified) {
            // The first x5c entry is taken as the signer's certificate.
            val cert = X509CertUtils.parse(jwsObject.header.x509CertChain[0].decode())
            return jwsObject.verify(ECDSAVerifier(cert.publicKey as? ECPublicKey))
        } else {
            return false
        }
    }

    // the RSA based operations are not supported by the EC implementation and return an empty string

    override fun encryptA128GCM(clearText: String, publicKey: RSAPublicKey): String {
        return ""
    }

    override fun encryptA128CBCHS256(clearText: String, publicKey: RSAPublicKey): String {
        return ""
    }

    override fun decryptRsaOaep256A128GCM(privateKey: RSAPrivateKey, encryptedData: String): String {
        return ""
    }

    override fun decryptRsaOaep256A128CBCHS256(privateKey: RSAPrivateKey, encryptedData: String): String {
        return ""
    }
}
