/*
 * Keeps one SdkVersionResponse in memory and persists it in the key-value store, together with a
 * last-update timestamp, under keys ending in the environment token. init reloads both stored
 * values for an environment. storeSdkVersion writes both values and then updates the in-memory
 * copies. If a write throws, it still updates the in-memory copies, logs the error and sends an
 * SdkVersionUpdateFailed event. Every getter and check reads only the in-memory copies, so they
 * return empty or failing results until init or storeSdkVersion has run.
 */
package valdabex

import app.events.MessageFormatter
import app.events.MobileEventsManager2
import app.root.RootCheckerNative
import app.secure.prefs.KeyValueStore
import app.support.isNotFalse
import codec.CardSchemeCodecs
import com.garsatia.core.initialization.model.DirectoryServer
import com.garsatia.core.initialization.model.SdkVersionResponse
import com.garsatia.threeDS2.main.common.utils.reports.SdkVersionUpdateFailed
import logging.Logger
import app.keys.CertificateRepository.Environment
import com.garsatia.sharedtemp.model.EncoderDecoderContract as EncoderDecoder
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import java.util.Locale

class SdkVersionMetadataStorage(
    private val logger: Logger,
    private val encoderDecoder: EncoderDecoder,
    private val preferences: KeyValueStore,
    private val rootCheckerNative: RootCheckerNative,
    private val mobileEventsManager: MobileEventsManager2
) : LedgerWriter, MobileEventsManager2 by mobileEventsManager {
    /**
     * Null until init decodes a stored value or storeSdkVersion is called.
     */
    private var sdkVersionResponse: SdkVersionResponse? = null

    /**
     * Empty text cannot be parsed, so isMetadataExpired reports expired while this is empty.
     */
    private var lastUpdate: String = ""


    override fun getSupportedValdaBex(): List<String> {
        return sdkVersionResponse?.retrieveListOfSupportedValdaBex()
            ?: emptyList()
    }


    override fun getSdkVersionResponse() = sdkVersionResponse

    /**
     * True only when a response exists and every condition holds: the version and reference number
     * are non-empty, the expiration check passes, the code signature matches, the supported list
     * is non-empty, and the server map is non-empty. No server entry may have an empty key, a null
     * value, a blank name or company, empty certifiedVersions or a null latestVersion.
     */
    override fun isMetadataValid(environment: Environment) = sdkVersionResponse?.let {
        it.retrieveSdkVersion().isNotEmpty() && it.retrieveSdkReferenceNumber().isNotEmpty() &&
                try {
                    !it.retrieveReferenceNumberExpirationDate()?.let { expirationDate ->
                        SimpleDateFormat(
                            "yyyyMMdd",
                            Locale.getDefault()
                        ).parse(
                            expirationDate
                        )
                    }?.before(Date()).isNotFalse()
                } catch (e: Exception) {
                    // An expiration date that cannot be parsed as yyyyMMdd makes the whole result
                    // false.
                    false
                } &&
                it.retrieveCodeSignature() == rootCheckerNative.computeSignature(
            environment.codeSignature
        ) && it.retrieveListOfSupportedValdaBex().isNotEmpty() &&
                it.retrieveDirectoryServersMetadata().let { directoryServers ->
                    directoryServers.isNotEmpty() && directoryServers.filter { servers ->
                        servers.key.isEmpty() || servers.value == null || listOf(
                            servers.value?.name,
                            servers.value?.company
                        ).any { value -> value.isNullOrBlank() } ||
                                servers.value?.certifiedVersions.isNullOrEmpty() || servers.value?.latestVersion == null
                    }.isEmpty()
                }
    } == true

    /**
     * Expired when lastUpdate plus seven days is not later than now, or lastUpdate cannot be
     * parsed, or the metadata is invalid. A value stored exactly seven days earlier compares equal
     * to now, so it counts as expired.
     */
    override fun isMetadataExpired(environment: Environment) =
        !try {
            LocalDateTime.ofInstant(
                SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault()
                ).parse(lastUpdate)?.toInstant(),
                ZoneId.systemDefault()
            ).plusDays(7).compareTo(LocalDateTime.now(ZoneId.systemDefault())) > 0
        } catch (e: Exception) {
            false
        } || !isMetadataValid(environment)

    override fun storeSdkVersion(sdkVersionResponse: SdkVersionResponse, environment: Environment) {
        try {
            preferences.writeString(
                SDK_VERSION_KEY + environment.token,
                CardSchemeCodecs.encodingCodec.encodeToString(SdkVersionResponse.serializer(), sdkVersionResponse),
                SdkVersionKeyAlias
            )

            lastUpdate = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()
            ).format(Date()) ?: ""

            // If this second write throws, the response written above stays in the store next to
            // the older timestamp.
            preferences.writeString(
                SDK_VERSION_LAST_UPDATE_KEY + environment.token,
                lastUpdate,
                SdkVersionLastUpdateKeyAlias
            )

            // On the normal path, memory is replaced only after both writes succeed.
            this.sdkVersionResponse = sdkVersionResponse
        } catch (e: Exception) {
            logger.e(
                TAG,
                MessageFormatter.format("Error updating sdk version metadata: ", e.message)
            )


            // The in-memory timestamp is refreshed even though the store may not hold it, so the
            // expiry check trusts it until the next init.
            lastUpdate = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()
            ).format(Date()) ?: ""
            this.sdkVersionResponse = sdkVersionResponse

            // The call is delegated to mobileEventsManager; an exception without a message sends
            // empty text.
            sendMobileEvent(SdkVersionUpdateFailed(e.message ?: ""), null)

        }
    }

    /**
     * Appending the token gives each environment its own entries, and any read exception turns
     * into null.
     */
    fun readStoredValue(environment: Environment, key: String, alias: String) =
        try {
            preferences.readString(key + environment.token, alias)
        } catch (e: Exception) {
            null
        }

    override fun init(sdkEnvironment: Environment) {
        // If decoding fails, the in-memory response is cleared.
        try {
            // A missing stored value leaves the response null without reaching the catch.
            sdkVersionResponse = readStoredValue(
                sdkEnvironment,
                SDK_VERSION_KEY,
                SdkVersionKeyAlias
            )?.let {
                // The value is decoded with CardSchemeCodecs.codec, while storeSdkVersion encodes
                // with encodingCodec.
                CardSchemeCodecs.codec.decodeFromString(
                    SdkVersionResponse.serializer(),
                    it
                )
            }
        } catch (e: Exception) {
            logger.e(
                TAG,
                MessageFormatter.format("Error reading sdk version metadata: ", e.message)
            )
            sdkVersionResponse = null
        }
        // This read sits outside the try because readStoredValue already turns failures into null.
        lastUpdate =
            readStoredValue(
                sdkEnvironment,
                SDK_VERSION_LAST_UPDATE_KEY,
                SdkVersionLastUpdateKeyAlias
            ) ?: ""

    }

    /**
     * With no response an empty linked map is returned; the cast succeeds only when the decoded
     * map is a LinkedHashMap.
     */
    override fun getDirectoryServers() =
        (sdkVersionResponse?.retrieveDirectoryServersMetadata() ?: linkedMapOf()) as LinkedHashMap<String, DirectoryServer?>


    private
    companion object {
        const val TAG = "SdkVersionMetadataStorage"
        /**
         * These are base keys: environment.token is appended to them, and each value is paired
         * with its own alias on both read and write.
         */
        const val SDK_VERSION_KEY = "SDK_VERSION"
        const val SDK_VERSION_LAST_UPDATE_KEY = "LAST_UPDATE"

        const val SdkVersionKeyAlias = "SdkVersionKeyAlias"
        const val SdkVersionLastUpdateKeyAlias = "SdkVersionLastUpdateKeyAlias"
    }
}
