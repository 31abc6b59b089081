package jose.jwe

import android.util.Base64
import com.nimbusds.jose.util.X509CertUtils as CertificateParser
import java.math.BigInteger
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.security.interfaces.RSAPublicKey
import java.security.spec.InvalidKeySpecException
import java.util.Date
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import com.nimbusds.jose.JOSEException
import com.nimbusds.jose.JWSObject
import com.garsatia.threeDS2.main.common.utils.callbacks.Callback
import org.bouncycastle.crypto.params.ECPublicKeyParameters

/**
 * Cryptographer interface class.
 * Provides methods to encrypt and decrypt messages.
 */
interface JoseCipher {

    /**
     * JWS
     */
    /**
     * Verify jws signature
     */
    @Throws(JOSEException::class)
    fun verifyJws(jwsObject: JWSObject, rootCertificate: String?): Boolean

    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
            BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
    fun encryptSymmetric(message: String, keyId: String?, key: ByteArray): String

    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
            BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
    fun encryptEcMessage(message: String, ecPublicKey: ECPublicKeyParameters, sdkEcPair: Pair<*, *>,
                         reference: String, keyId: String?): String

    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
            BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
    fun decryptJwe(jweMessage: String, key: ByteArray): String

    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
            BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
    fun decryptPayload(jweMessage: String, key: ByteArray): String

    /**
     * Derives the shared key bytes; empty by default.
     */
    fun deriveKey(reference: String, d: BigInteger, publicKey: ECPublicKeyParameters): ByteArray {
        return ByteArray(0)
    }

    /**
     * Encrypts the message as a JWE for the given RSA public key; empty by default.
     *
     * @param message   Message to encrypt
     * @param rsaKey    Recipient RSA public key
     * @param keyId     Key ID for the protected header
     * @return jwe message as String
     */
    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
            InvalidKeySpecException::class, BadPaddingException::class, IllegalBlockSizeException::class,
            NoSuchPaddingException::class)
    fun encryptJwe(message: String, rsaKey: RSAPublicKey, keyId: String?): String {
        return ""
    }

    /**
     * Creates an EC public key from its coordinates; null by default.
     */
    fun createEcPublicKey(x: BigInteger, y: BigInteger): ECPublicKeyParameters? {
        return null
    }

    /**
     * Generates a P-256 key pair (private scalar, public point) and hands it to the callback;
     * does nothing by default.
     */
    fun generateKeyPair(callback: Callback<in Pair<BigInteger, ECPublicKeyParameters>, Exception>) { }


    companion object {

        /**
         * SUPPORT
         */
        // Decodes URL-safe Base64 without padding
        @JvmStatic
        fun decodeBase64(encoded: String): ByteArray {
            return Base64.decode(encoded, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        }

        /**
         * Decodes URL-safe Base64 into a UTF-8 string
         */
        @JvmStatic
        fun decodeBase64ToString(encoded: String): String {
            return String(Base64.decode(encoded, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))
        }

        /**
         * CERTIFICATE
         */
        /**
         * Check if the end certificate is within its validity period and chains to the root certificate
         */
        @JvmStatic
        fun isCertificateValid(jwsObject: JWSObject, rootCertificate: String?): Boolean {

            if (rootCertificate == null) {
                throw RuntimeException("root certificate is null")
            }

            val endCertEncoded = jwsObject.header.x509CertChain.get(0).decode()

            var cf: X509Certificate? = null

            try {

                cf = CertificateParser.parse(endCertEncoded)

            } catch( e: CertificateException){
            }

            val now = Date()

            if (cf == null) return false

            val starDate = cf.notAfter

            val validityDate = cf.notBefore

            return if (starDate != null && validityDate != null &&

                    now.before(starDate) && now.after(validityDate) &&

                    chainsToRoot(jwsObject, rootCertificate)) {
                true

            } else
                false
        }

        private fun chainsToRoot(jwsObject: JWSObject, rootCertificate: String): Boolean {
            return try {
                val rootBody = rootCertificate.replace(Regex("-----[^-]+-----"), "")
                val root = CertificateParser.parse(Base64.decode(rootBody, Base64.DEFAULT))!!
                val chain = jwsObject.header.x509CertChain
                var issued = CertificateParser.parse(chain.get(0).decode())!!
                for (i in 1 until chain.size) {
                    val issuer = CertificateParser.parse(chain.get(i).decode())!!
                    issued.verify(issuer.publicKey)
                    issued = issuer
                }
                if (issued != root) {
                    issued.verify(root.publicKey)
                }
                true
            } catch (e: GeneralSecurityException) {
                false
            } catch (e: IllegalArgumentException) {
                false
            }
        }
    }
}
