package jose.jwe

import android.util.Base64
import b0.RandomGenerator
import e0.CardSchemeCodecs
import en.CertificateParser
import app.support.Extensions
import app.support.HexUtils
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
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import app.jwk.GeneralProtectedHeader
import serialization.EncoderDecoder
import org.bouncycastle.jce.provider.BouncyCastleProvider
import com.nimbusds.jose.JOSEException
import com.nimbusds.jose.JWSObject
import com.nimbusds.jose.crypto.RSASSAVerifier
import org.bouncycastle.crypto.params.ECPublicKeyParameters

class JoseCipherImpl(val encoderDecoder: EncoderDecoder,
                     val randomNumbersGenerator: RandomGenerator) : JoseCipher {

    companion object {

        val a128CbcHs256 = GeneralProtectedHeader("A128CBC-HS256")
        val a128GcmHs256 = GeneralProtectedHeader("A128GCM")
    }

    override fun encryptEcMessage(message: String, ecPublicKey: ECPublicKeyParameters,
                                  sdkEcPair: Pair<*, *>, reference: String,
                                  keyId: String?): String {
        return ""
    }

    override fun encryptSymmetric(message: String, keyId: String?, key: ByteArray): String {
        return ""
    }

    override fun decryptJwe(jweMessage: String, key: ByteArray): String {
        return ""
    }

    override fun decryptPayload(jweMessage: String, key: ByteArray): String {
        return ""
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
        aesGenerator.init(256, randomNumbersGenerator.secureRandom())
        val aesCipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
        val contentKey = aesGenerator.generateKey()

        // First half is the MAC key, second half the encryption key
        val macKey = contentKey.encoded.copyOfRange(0, 16)
        val encKey = contentKey.encoded.copyOfRange(16, contentKey.encoded.size)
        aesCipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(encKey, "AES/CBC/PKCS5PADDING"),
                IvParameterSpec(randomNumbersGenerator.generateIv()))

        val recipientKey = KeyFactory.getInstance("RSA")
                .generatePublic(RSAPublicKeySpec(rsaKey.modulus, rsaKey.publicExponent))

        val header = a128CbcHs256
        header.keyId = keyId
        val headerBytes = CardSchemeCodecs.json.b(GeneralProtectedHeader.serializer(), header)
                .toByteArray(Charsets.UTF_8)
        val encodedHeader = Base64.encodeToString(headerBytes,
                Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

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
        val aad = encodedHeader.toByteArray(Charsets.UTF_8)
        val aadLengthHex = Integer.toHexString(aad.size * 8)
        val aadLength = HexUtils.padLength(HexUtils.decodeHex(aadLengthHex))
        val macInput = aad + aesCipher.iv + cipherText + aadLength

        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(macKey, "HmacSHA256"))
        val fullTag = mac.doFinal(macInput)
        val encodedTag = Base64.encodeToString(fullTag.copyOfRange(0, 16),
                Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        val jwe = encodedHeader + "." + encryptedKey + "." + encodedIv + "." + encodedCipherText + "." + encodedTag
        return Extensions.stripNewlines(jwe)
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
