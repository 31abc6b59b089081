/*
 * Turns certificate or public-key strings into Java public keys. Three methods (EC, RSA and X.509)
 * report through a Callback, passing either the key or the exception they catch.
 * convertCertificateToPublicKey turns any of them into a suspend call by giving them a callback
 * that resumes the coroutine. EC and RSA keys come from PEM text stripped by cleanCertificate.
 * X.509 parsing Base64-decodes the input and rejects certificates outside their validity dates
 * through validateCertificate.
 */
package com.garsatia.threeDS2.main.common.utils.metadata

import android.util.Base64
import androidx.annotation.Keep
import com.garsatia.threeDS2.main.common.utils.Extensions.checkValidity
import com.garsatia.threeDS2.main.common.utils.callbacks.Callback
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import java.io.ByteArrayInputStream
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.interfaces.ECPublicKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.Date
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

internal class KeysLoader @Inject constructor(
    val logger: LogWrapperContract
) : KeysLoaderContract {

    @Keep
    companion object {
        private val TAG = KeysLoader::class.java.canonicalName ?: "KeysLoader"
    }

    /**
     * Suspends until load calls back. Success resumes with the item. Failure resumes with a new
     * generic exception, so the caller never sees the original cause. The isActive checks keep a
     * second callback, or one after cancellation, from resuming twice, which would throw.
     */
    override suspend fun <T> convertCertificateToPublicKey(
        certificate: String,
        load: (String, Callback<in T, Exception>) -> Unit
    ): T = suspendCancellableCoroutine { cont ->
        load(certificate, object : Callback<T, Exception> {
            override fun onSuccess(item: T) {
                if (cont.isActive) {
                    cont.resume(item)
                }
            }

            override fun onFailure(exception: Exception) {
                if (cont.isActive) {
                    cont.resumeWithException(Exception(RuntimeException("failed to load file")))
                }
            }

        })
        // If load called back synchronously, the continuation is already resumed and no handler is
        // added. Cancellation only logs and does not stop load.
        if (cont.isActive) {
            cont.invokeOnCancellation {
                logger.e(TAG, "certificate loading was interrupted")
            }
        }
    }

    override fun deriveECPublicKey(certificate: String, callback: Callback<in ECPublicKey, Exception>) {
        try {
            val key = cleanCertificate(certificate)
            // X509EncodedKeySpec takes the DER SubjectPublicKeyInfo bytes, which is what the body
            // of a PEM PUBLIC KEY block holds.
            val publicKey = KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(key)) as ECPublicKey
            callback.onSuccess(publicKey)
        } catch (e: NoSuchAlgorithmException) {
            logger.e(TAG, e.message)
            callback.onFailure(e)
        } catch (e: InvalidKeySpecException) {
            logger.e(TAG, e.message)
            callback.onFailure(e)
        }
    }

    override fun deriveRSAPublicKey(certificate: String, callback: Callback<in RSAPublicKey, Exception>) {
        try {
            val key = cleanCertificate(certificate)
            // Same steps as deriveECPublicKey, using the RSA algorithm.
            val publicKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(key)) as RSAPublicKey
            callback.onSuccess(publicKey)
        } catch (e: NoSuchAlgorithmException) {
            logger.e(TAG, e.message)
            callback.onFailure(e)
        } catch (e: InvalidKeySpecException) {
            logger.e(TAG, e.message)
            callback.onFailure(e)
        }
    }

    override fun parseX509Certificate(certificate: String, callback: Callback<in PublicKey, Exception>) {
        try {
            val cleanedCertificate = Base64.decode(certificate, Base64.NO_WRAP)
                .run { String(this, Charsets.UTF_8) }
                .toByteArray(Charsets.UTF_8)
            val publicKey = CertificateFactory.getInstance("X.509")
                .generateCertificate(ByteArrayInputStream(cleanedCertificate))
                .run {
                    // This is the certificate's own public key. validateCertificate throws
                    // CertificateException for a certificate outside its validity dates, which the
                    // catch below sends to onFailure.
                    publicKey.also {
                        validateCertificate(this)
                    }
                }
            callback.onSuccess(publicKey)
        } catch (exception: CertificateException) {
            logger.e(TAG, exception.message)
            callback.onFailure(exception)
        }
    }

    // Strips the PEM header, footer and line breaks, then decodes the Base64 body.
    fun cleanCertificate(certificate: String): ByteArray {
        // Only the current platform's line separator is removed, e.g. "\n" on Android.
        val cleaned = certificate.replace("-----BEGIN PUBLIC KEY-----", "")
            .replace("${System.lineSeparator()}".toRegex(), "")
            .replace("-----END PUBLIC KEY-----", "")
        return Base64.decode(cleaned, Base64.DEFAULT)
    }

    /**
     * Returns true or throws, never false. Note the argument order: notAfter is passed before
     * notBefore. A certificate that is not X509 passes null for both dates, and what that means
     * depends on checkValidity.
     */
    fun validateCertificate(certificate: Certificate): Boolean {
        val now = Date()
        if (!now.checkValidity((certificate as? X509Certificate)?.notAfter, (certificate as? X509Certificate)?.notBefore)) {
            throw CertificateException()
        }
        return true
    }
}
