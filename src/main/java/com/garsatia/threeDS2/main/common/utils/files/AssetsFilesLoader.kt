package com.garsatia.threeDS2.main.common.utils.files

import android.app.Application
import android.util.Base64

import androidx.annotation.Keep

import com.garsatia.threeDS2.main.common.utils.Extensions.checkValidity
import com.garsatia.threeDS2.main.common.utils.callbacks.Callback
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract

import java.io.IOException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.cert.Certificate
import java.security.cert.CertificateEncodingException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.interfaces.ECPublicKey
import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.Date

import javax.inject.Inject

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

@Suppress("TooGenericExceptionThrown")
class AssetsFilesLoader @Inject constructor(
    val application: Application,
    val logger: LogWrapperContract
) : AssetsFilesLoaderContract {

    @Keep
    companion object {
        private val logTag = AssetsFilesLoader::class.java.canonicalName ?: "AssetsFilesLoader"
    }

    @Throws(IOException::class)
    fun readCertificateBytes(filename: String): ByteArray {
        // Strips the PEM markers and line breaks so only the Base64 body is decoded; a missing
        // asset throws IOException to the caller.
        return application.assets.open(filename)
            .use { it.readBytes() }
            .toString(Charsets.UTF_8)
            .replace("-----BEGIN CERTIFICATE-----", "")
            .replace(System.lineSeparator().toRegex(), "")
            .replace("-----END CERTIFICATE-----", "")
            .let { Base64.decode(it, Base64.DEFAULT) }
    }

    /**
     * Same as readCertificateBytes but for PUBLIC KEY markers; the decoded bytes feed an
     * X509EncodedKeySpec.
     */
    fun readPublicKeyBytes(filename: String): ByteArray {
        return application.assets.open(filename)
            .use { it.readBytes() }
            .toString(Charsets.UTF_8)
            .replace("-----BEGIN PUBLIC KEY-----", "")
            .replace(System.lineSeparator().toRegex(), "")
            .replace("-----END PUBLIC KEY-----", "")
            .let { Base64.decode(it, Base64.DEFAULT) }
    }

    /**
     * Same as readCertificateBytes but for PRIVATE KEY markers; the decoded bytes feed a
     * PKCS8EncodedKeySpec.
     */
    @Throws(IOException::class)
    fun readPrivateKeyBytes(filename: String): ByteArray {
        return application.assets.open(filename)
            .use { it.readBytes() }
            .toString(Charsets.UTF_8)
            .replace("-----BEGIN PRIVATE KEY-----", "")
            .replace(System.lineSeparator().toRegex(), "")
            .replace("-----END PRIVATE KEY-----", "")
            .let { Base64.decode(it, Base64.DEFAULT) }
    }

    /**
     * Results arrive only through the callback; algorithm and key-spec failures are logged and
     * passed to onFailure.
     */
    override fun deriveRSAPublicKeyFromFile(fileName: String, callback: Callback<in RSAPublicKey, Exception>) {
        try {
            val pubKey = readPublicKeyBytes(fileName)
            val keyFactory = KeyFactory.getInstance("RSA")
            val x509EncodedKeySpec = X509EncodedKeySpec(pubKey)
            // An RSA KeyFactory produces RSA keys, so this cast matches what generatePublic
            // returns.
            val publicKey = keyFactory.generatePublic(x509EncodedKeySpec) as RSAPublicKey
            callback.onSuccess(publicKey)
        } catch (e: NoSuchAlgorithmException) {
            logger.e(logTag, e.message)
            callback.onFailure(e)
        } catch (e: InvalidKeySpecException) {
            logger.e(logTag, e.message)
            callback.onFailure(e)
        }
    }

    @Throws(IOException::class)
    override fun deriveRSAPrivateKeyFromFile(fileName: String, callback: Callback<in RSAPrivateKey, Exception>) {
        try {
            val privateKey = readPrivateKeyBytes(fileName)
            val keyFactory = KeyFactory.getInstance("RSA")
            // Expects PKCS#8 DER between the markers.
            val pkcs8EncodedKeySpec = PKCS8EncodedKeySpec(privateKey)
            val privateKeyData = keyFactory.generatePrivate(pkcs8EncodedKeySpec) as RSAPrivateKey
            callback.onSuccess(privateKeyData)
        } catch (e: NoSuchAlgorithmException) {
            logger.e(logTag, e.message)
            callback.onFailure(e)
        } catch (e: InvalidKeySpecException) {
            logger.e(logTag, e.message)
            callback.onFailure(e)
        }
    }

    override fun deriveECPublicKeyFromFile(fileName: String, callback: Callback<in ECPublicKey, Exception>) {
        try {
            val pubKey = readPublicKeyBytes(fileName)
            val keyFactory = KeyFactory.getInstance("EC")
            val x509EncodedKeySpec = X509EncodedKeySpec(pubKey)
            val publicKey = keyFactory.generatePublic(x509EncodedKeySpec) as ECPublicKey
            callback.onSuccess(publicKey)
        } catch (e: NoSuchAlgorithmException) {
            logger.e(logTag, "$fileName - ${e.message}")
            callback.onFailure(e)
        } catch (e: InvalidKeySpecException) {
            logger.e(logTag, "$fileName - ${e.message}")
            callback.onFailure(e)
        }
    }

    override fun parseX509CrtFromFile(fileName: String, callback: Callback<in PublicKey, Exception>) {
        try {
            val certStream = application.assets.open(fileName)
            // Create an certFactory instance of type X509
            val certFactory = CertificateFactory.getInstance("X.509")

            // Generate certificate using the certFactory
            val certificate = certStream.use { certFactory.generateCertificate(it) }
            val publicKey: PublicKey = certificate.publicKey
            // Throws CertificateException outside the validity window, so onSuccess is reached
            // only for a certificate valid at this moment.
            validateCertificate(certificate)
            callback.onSuccess(publicKey)
        } catch (e: CertificateException) {
            logger.e(logTag, e.message)
            callback.onFailure(e)
        }
    }

    override fun parseX509CrtFromFileCertificates(fileName: String, callback: Callback<in String, Exception>) {
        try {
            val certStream = application.assets.open(fileName)
            // Create an certFactory instance of type X509
            val certFactory = CertificateFactory.getInstance("X.509")

            // Generate certificate using the certFactory
            val certificate = certStream.use { certFactory.generateCertificate(it) }
            validateCertificate(certificate)
            // The callback receives the PEM text Base64-encoded once more, not raw PEM.
            callback.onSuccess(encodePemCertificate(certificate))
        } catch (e: CertificateException) {
            logger.e(logTag, e.message)
            callback.onFailure(e)
        }
    }

    override fun loadJsonFromAssets(fileName: String, callback: Callback<in String, Exception>) {
        try {
            val json = application.assets.open(fileName)
                .use { it.readBytes() }
                .toString(Charsets.UTF_8)
            callback.onSuccess(json)
        } catch (e: IOException) {
            logger.e(logTag, e.message)
            callback.onFailure(e)
        }
    }

    /**
     * Turns a callback-style loader into a suspend call; T is whatever the loader passes to
     * onSuccess.
     */
    override suspend fun <T> fetchFileFromAssets(fileName: String, loader: (String, Callback<in T, Exception>) -> Unit) =
        suspendCancellableCoroutine<T> { cont ->
            val callback = object : Callback<T, Exception> {
                override fun onFailure(exception: Exception) {
                    if (cont.isActive) {
                        // The loader's exception is replaced by a generic one; the isActive check
                        // stops a second or late resume.
                        cont.resumeWithException(Exception(RuntimeException("failed to load file")))
                    }
                }

                override fun onSuccess(result: T) {
                    if (cont.isActive) {
                        cont.resume(result)
                    }
                }
            }
            // A loader that calls back synchronously has already resumed the continuation here, so
            // the cancellation handler is then not registered.
            loader.invoke(fileName, callback)
            if (cont.isActive) {
                cont.invokeOnCancellation { logger.e(logTag, "filename loading was interrupted") }
            }
        }

    /**
     * Never returns false: a date outside the window throws instead.
     */
    @Throws(CertificateException::class)
    fun validateCertificate(certificate: Certificate): Boolean =
        if (Date().checkValidity(
                (certificate as? X509Certificate)?.notAfter,
                (certificate as? X509Certificate)?.notBefore
            )
        ) {
            true
        } else {
            throw CertificateException()
        }

    @Throws(CertificateEncodingException::class)
    fun encodePemCertificate(certificate: Certificate): String {
        // The DER is Base64-encoded inside PEM markers, then the whole PEM string is
        // Base64-encoded again; decoding the result once gives text starting with -----BEGIN
        // CERTIFICATE-----.
        return "-----BEGIN CERTIFICATE-----\n${Base64.encodeToString(certificate.encoded, Base64.NO_WRAP)}\n-----END CERTIFICATE-----"
            .toByteArray(Charsets.UTF_8).let {
                Base64.encodeToString(it, Base64.NO_WRAP)
            }
    }
}
