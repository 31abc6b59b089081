package jose.jwe

import android.util.Base64
import com.garsatia.threeDS2.main.common.utils.rng.RandomNumberGeneratorContract as RandomGenerator
import com.garsatia.threeDS2.main.common.utils.callbacks.Callback
import com.nimbusds.jose.util.X509CertUtils as CertificateParser
import app.support.hexToBytes
import app.support.padLeft4
import app.support.padLeft8
import app.support.stripNewlines
import java.math.BigInteger
import java.security.MessageDigest
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.interfaces.RSAPublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.RSAPublicKeySpec
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.Mac
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import com.garsatia.sharedtemp.model.EncoderDecoderContract as EncoderDecoder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.bouncycastle.asn1.x9.ECNamedCurveTable
import org.bouncycastle.crypto.params.ECDomainParameters
import org.bouncycastle.jce.provider.BouncyCastleProvider
import com.nimbusds.jose.JOSEException
import com.nimbusds.jose.JWSObject
import com.nimbusds.jose.crypto.RSASSAVerifier
import org.bouncycastle.crypto.params.ECPublicKeyParameters

class JoseCipherImpl(val encoderDecoder: EncoderDecoder,
                     val randomNumbersGenerator: RandomGenerator) : JoseCipher {

    companion object {

        const val a128CbcHs256 = "A128CBC-HS256"
        const val a128GcmHs256 = "A128GCM"

        private const val FLAGS = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP

        // The P-256 domain of the SDK's ephemeral keys and of the scheme and ACS keys it reads
        private val p256 = ECNamedCurveTable.getByName("P-256")
                .let { ECDomainParameters(it.curve, it.g, it.n, it.h, it.seed) }
    }

    private fun encode(bytes: ByteArray) = Base64.encodeToString(bytes, FLAGS)

    // The protected header as base64url JSON: alg, enc, the sender's ephemeral key when given, kid when given
    private fun protectedHeader(alg: String, enc: String, kid: String?, epk: ECPublicKeyParameters? = null): String {
        val header = buildJsonObject {
            put("alg", alg)
            put("enc", enc)
            epk?.let {
                put("epk", buildJsonObject {
                    put("kty", "EC")
                    put("crv", "P-256")
                    put("x", encode(it.q.affineXCoord.encoded))
                    put("y", encode(it.q.affineYCoord.encoded))
                })
            }
            kid?.let { put("kid", it) }
        }
        return encode(encoderDecoder.format.encodeToString(kotlinx.serialization.json.JsonObject.serializer(), header)
                .toByteArray(Charsets.UTF_8))
    }

    // The first 128 bits of HMAC-SHA256 over AAD || IV || ciphertext || AL, as A128CBC-HS256 takes it
    private fun cbcTag(macKey: ByteArray, aad: ByteArray, iv: ByteArray, cipherText: ByteArray): ByteArray {
        val aadLength = padLeft8(hexToBytes(Integer.toHexString(aad.size * 8)))
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(macKey, "HmacSHA256"))
        return mac.doFinal(aad + iv + cipherText + aadLength).copyOfRange(0, 16)
    }

    // Encrypts with the content key, the 256-bit key the EMVCo spec derives: for A128CBC-HS256 the MAC key
    // is its first half and the AES key its second; for A128GCM the SDK sends with its first half (the ACS
    // answers with its second, see decryptPayload)
    private fun encryptContent(message: String, encodedHeader: String, enc: String, key: ByteArray): String {
        val aad = encodedHeader.toByteArray(Charsets.US_ASCII)
        val data = message.toByteArray(Charsets.UTF_8)
        return if (enc == a128GcmHs256) {
            val iv = randomNumbersGenerator.getSomeBytes(12)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.copyOfRange(0, 16), "AES"), GCMParameterSpec(128, iv))
            cipher.updateAAD(aad)
            val sealed = cipher.doFinal(data)
            encodedHeader + ".." + encode(iv) + "." + encode(sealed.copyOfRange(0, sealed.size - 16)) + "." +
                    encode(sealed.copyOfRange(sealed.size - 16, sealed.size))
        } else {
            val iv = randomNumbersGenerator.getSomeBytes(16)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.copyOfRange(16, 32), "AES"), IvParameterSpec(iv))
            val cipherText = cipher.doFinal(data)
            encodedHeader + ".." + encode(iv) + "." + encode(cipherText) + "." +
                    encode(cbcTag(key.copyOfRange(0, 16), aad, iv, cipherText))
        }
    }

    /**
     * Device data for an EC directory-server key: ECDH-ES between the SDK's key pair and the scheme's key,
     * the content key derived with the reference as PartyVInfo, A128CBC-HS256.
     */
    override fun encryptEcMessage(message: String, ecPublicKey: ECPublicKeyParameters,
                                  sdkEcPair: Pair<*, *>, reference: String,
                                  keyId: String?): String {
        val key = deriveKey(reference, sdkEcPair.first as BigInteger, ecPublicKey)
        val header = protectedHeader("ECDH-ES", a128CbcHs256, keyId, sdkEcPair.second as ECPublicKeyParameters)
        return encryptContent(message, header, a128CbcHs256, key).stripNewlines()
    }

    /**
     * A CReq for the ACS: direct encryption ("dir") with the session key, kid the ACS transaction id.
     */
    override fun encryptSymmetric(message: String, keyId: String?, key: ByteArray): String {
        return encryptContent(message, protectedHeader("dir", a128CbcHs256, keyId), a128CbcHs256, key).stripNewlines()
    }

    /**
     * A CRes from the ACS: its protected header names the content encryption, the session key decrypts it.
     */
    override fun decryptJwe(jweMessage: String, key: ByteArray): String {
        return decryptPayload(jweMessage, key)
    }

    override fun decryptPayload(jweMessage: String, key: ByteArray): String {
        val parts = jweMessage.trim().split(".")
        val aad = parts[0].toByteArray(Charsets.US_ASCII)
        val header = encoderDecoder.format.parseToJsonElement(String(JoseCipher.decodeBase64(parts[0]), Charsets.UTF_8)).jsonObject
        val iv = JoseCipher.decodeBase64(parts[2])
        val cipherText = JoseCipher.decodeBase64(parts[3])
        val tag = JoseCipher.decodeBase64(parts[4])
        val plain = if (header["enc"]?.jsonPrimitive?.content == a128GcmHs256) {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.copyOfRange(16, 32), "AES"), GCMParameterSpec(128, iv))
            cipher.updateAAD(aad)
            cipher.doFinal(cipherText + tag)
        } else {
            if (!MessageDigest.isEqual(cbcTag(key.copyOfRange(0, 16), aad, iv, cipherText), tag)) {
                throw BadPaddingException("JWE authentication tag mismatch")
            }
            val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.copyOfRange(16, 32), "AES"), IvParameterSpec(iv))
            cipher.doFinal(cipherText)
        }
        return String(plain, Charsets.UTF_8)
    }

    /**
     * ECDH on P-256, then the Concat KDF of NIST SP 800-56A with SHA-256 as the EMVCo spec sets it:
     * AlgorithmID and PartyUInfo empty, PartyVInfo the reference, 256 bits of key.
     */
    override fun deriveKey(reference: String, d: BigInteger, publicKey: ECPublicKeyParameters): ByteArray {
        val z = publicKey.q.multiply(d).normalize().affineXCoord.encoded
        val otherInfo = padLeft4(hexToBytes("0")) +
                padLeft4(hexToBytes("0")) +
                padLeft4(hexToBytes(Integer.toHexString(reference.length))) +
                reference.toByteArray(Charsets.UTF_8) +
                padLeft4(hexToBytes(Integer.toHexString(256)))
        val round = padLeft4(hexToBytes("1"))
        return MessageDigest.getInstance("SHA-256").digest(round + z + otherInfo)
    }

    override fun createEcPublicKey(x: BigInteger, y: BigInteger): ECPublicKeyParameters? {
        return ECPublicKeyParameters(p256.curve.createPoint(x, y), p256)
    }

    override fun generateKeyPair(callback: Callback<in Pair<BigInteger, ECPublicKeyParameters>, Exception>) {
        try {
            val random = randomNumbersGenerator.generateSeededSecureRandom()
            var d: BigInteger
            do {
                d = BigInteger(p256.n.bitLength(), random)
            } while (d.signum() == 0 || d >= p256.n)
            callback.onSuccess(Pair(d, ECPublicKeyParameters(p256.g.multiply(d).normalize(), p256)))
        } catch (e: Exception) {
            callback.onFailure(e)
        }
    }

    /**
     * Encrypts the message as a compact JWE: a fresh 256-bit content key is wrapped with
     * RSA-OAEP-256 and the message is encrypted with AES-CBC plus an HMAC-SHA256 tag.
     *
     * @param message   Message to encrypt
     * @param rsaKey    Recipient RSA public key
     * @param keyId     Key ID written into the protected header
     * @return jwe message as String
     */
    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
            InvalidKeySpecException::class, BadPaddingException::class, IllegalBlockSizeException::class,
            NoSuchPaddingException::class)
    override fun encryptJwe(message: String, rsaKey: RSAPublicKey, keyId: String?): String {

        val dataToEncrypt = message.toByteArray(Charsets.UTF_8)

        val aesGenerator = KeyGenerator.getInstance("AES")
        aesGenerator.init(256, randomNumbersGenerator.generateSeededSecureRandom())
        val aesCipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
        val contentKey = aesGenerator.generateKey()

        // First half is the MAC key, second half the encryption key
        val macKey = contentKey.encoded.copyOfRange(0, 16)
        val encKey = contentKey.encoded.copyOfRange(16, contentKey.encoded.size)
        aesCipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(encKey, "AES"),
                IvParameterSpec(randomNumbersGenerator.getSomeBytes(16)))

        val recipientKey = KeyFactory.getInstance("RSA")
                .generatePublic(RSAPublicKeySpec(rsaKey.modulus, rsaKey.publicExponent))

        val encodedHeader = protectedHeader("RSA-OAEP-256", a128CbcHs256, keyId)

        val rsaCipher = Cipher.getInstance("RSA/NONE/OAEPwithSHA-256andMGF1Padding")
        rsaCipher.init(Cipher.ENCRYPT_MODE, recipientKey)
        val encryptedKey = Base64.encodeToString(rsaCipher.doFinal(contentKey.encoded),
                Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        val encodedIv = Base64.encodeToString(aesCipher.iv,
                Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val cipherText = aesCipher.doFinal(dataToEncrypt)
        val encodedCipherText = Base64.encodeToString(aesCipher.doFinal(dataToEncrypt),
                Base64.URL_SAFE or Base64.NO_PADDING)

        // Authentication tag over AAD || IV || ciphertext || AL
        val encodedTag = encode(cbcTag(macKey, encodedHeader.toByteArray(Charsets.UTF_8), aesCipher.iv, cipherText))

        val jwe = encodedHeader + "." + encryptedKey + "." + encodedIv + "." + encodedCipherText + "." + encodedTag
        return jwe.stripNewlines()
    }

    /**
     * Verify jws signature
     */
    @Throws(JOSEException::class)
    override fun verifyJws(jwsObject: JWSObject, rootCertificate: String?): Boolean {

        var verified = false

        // Verify the certificate
        val validated = JoseCipher.isCertificateValid(jwsObject, rootCertificate)

        // JWS
        if (validated) {

            val rsaRawEndCert = jwsObject.header.x509CertChain.get(0).decode()

            var cf: java.security.cert.Certificate? = null
            try {

                cf = CertificateParser.parse(rsaRawEndCert)

            } catch( e: CertificateException){
            }

            val key = cf!!.publicKey

            val verifier = RSASSAVerifier(
                    if (key is RSAPublicKey) key else null
            )

            verifier.jcaContext.provider = BouncyCastleProvider()

            verified = jwsObject.verify(verifier)

        }

        return verified
    }
}
