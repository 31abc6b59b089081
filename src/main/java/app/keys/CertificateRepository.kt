/*
 * Declares how card-scheme certificates and public keys are stored, fetched, looked up by rid and
 * cleared for a chosen environment. Environment describes each deployment with four resource names
 * and a token. The only body here is initialize, which forwards both arguments unchanged to
 * applyIntentConfiguration.
 */
package app.keys

import com.garsatia.threeDS2Service.ServiceInitializer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

import java.security.PublicKey

interface CertificateRepository {

    /**
     * Unlike fetchCertificates and processResponse, this accepts a null environment, and the Unit?
     * return type lets an implementation return null.
     */
    fun storeKeys(environment: Environment?): Unit?

    fun fetchCertificates(environment: Environment): Job?

    fun processResponse(
        scope: CoroutineScope?,
        environment: Environment
    )

    fun cleanup()
    fun getKeyIdentifier(key:String):String?
    fun getCertificate(rid: String): String?
    fun getCertificates(): List<String>
    /**
     * Looked up by rid, like getCertificate; a null result is allowed.
     */
    fun getPublicKey(rid: String): PublicKey?

    /** The load state of the card-scheme keys (null before processResponse and after cleanup). */
    fun getLogger(): Any?
    fun applyIntentConfiguration(environment: Environment, intentConfiguration: ServiceInitializer)

    /** Hands every stored card-scheme rid to [serviceInitializer]. */
    fun initialize(environment: Environment, serviceInitializer : ServiceInitializer)
        = applyIntentConfiguration(environment, serviceInitializer)

    /**
     * Sealed, so implementations are confined to this module and package.
     */
    sealed interface Environment {
        val metaDataUrl:String
        val sdkVersionUrl:String
        val mobileEventsUrl:String
        // The only property without a default in any variant, so each must be built with one, e.g.
        // EuLive(token = t).
        val token:String
        val codeSignature:String

        data class EuStaging(
            override val metaDataUrl: String = "MetadataEuStaging",
            override val sdkVersionUrl: String = "SdkVersionMetadataEuStaging",
            override val mobileEventsUrl: String = "SdkMobileEventsEuStaging",
            override val token: String,
            override val codeSignature: String = "Sha256Staging"
        ) : Environment

        // Same defaults as EuStaging except codeSignature.
        data class EuStagingTest(
            override val metaDataUrl: String = "MetadataEuStaging",
            override val sdkVersionUrl: String = "SdkVersionMetadataEuStaging",
            override val mobileEventsUrl: String =  "SdkMobileEventsEuStaging",
            override val token: String,
            override val codeSignature: String = "Sha256Test"
        ) : Environment

        data class EuLive(
            override val metaDataUrl: String = "MetadataEuLive",
            override val sdkVersionUrl: String = "SdkVersionMetadataEuLive",
            override val mobileEventsUrl: String =  "SdkMobileEventsEuLive",
            override val token: String,
            override val codeSignature: String = "Sha256Live"
        ) : Environment

        // Shares its codeSignature default with EuLive, but its three resource names differ.
        data class UsLive(
            override val metaDataUrl: String = "MetadataUsLive",
            override val sdkVersionUrl: String = "SdkVersionMetadataUsLive",
            override val mobileEventsUrl: String =  "SdkMobileEventsUsLive",
            override val token: String,
            override val codeSignature: String = "Sha256Live"
        ) : Environment
    }
}
