/*
 * Saves challenge data encrypted in a proto preference store and reads it back. saveChallenge
 * serializes three values to JSON, encrypts each under its own key-store alias and writes the
 * three ciphertexts in one updateData call. Reads wrap the store's data flow in small Flow
 * adapters, take the first snapshot, decrypt the matching field with the same alias and decode it.
 * clearData deletes those aliases and then empties the record, so aliases and stored fields change
 * together.
 */
package sdk.datastore

import android.content.Context
import app.events.MessageFormatter
import app.protocol.ClientParameters
import app.protocol.JsonValue
import codec.CardSchemeCodecs
import com.google.protobuf.NullValue
import com.garsatia.core.transaction.challenge.ChallengeParameters
import com.garsatia.threeDS2.main.common.model.AppUiMode
import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage
import com.ul.emvco3ds.sdk.spec.SDKRuntimeException
import keystore.KeyStorage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.serialization.KSerializer
import logging.Logger
import com.garsatia.sharedtemp.model.EncoderDecoderContract as EncoderDecoder
import userprefs.UserPreferenceStore

class ChallengeDataStore(
    private val logger: Logger,
    private val encoderDecoder: EncoderDecoder,
    internal val keyStoreManager: KeyStorage
) : ChallengeDataRepository {

    /**
     * Encrypts the challenge data and saves it to the datastore.
     *
     * @param context The application context.
     * @param message The challenge response message.
     * @param parameters The challenge parameters.
     * @param mode The UI mode for the application.
     */
    override suspend fun saveChallenge(
        context: Context,
        message: ChallengeResponseMessage,
        parameters: ChallengeParameters,
        mode: AppUiMode
    ) {
        // Any failure in serializing, encrypting or writing is rethrown as SDKRuntimeException
        // carrying the original message text, so callers see one exception type.
        try {
            val encryptedParams = encrypt(
                "ChallengeParametersKeyStoreKeyAlias",
                parameters,
                ChallengeParameters.serializer()
            )
            val encryptedCresData = encrypt(
                "CresKeyStoreKeyAlias", message,
                ChallengeResponseMessage.serializer()
            )
            val encryptedMode = encrypt(
                "AppUiModeKeyStoreKeyAlias", mode,
                AppUiMode.serializer()
            )

            // All three fields are set inside a single updateData transform, so they are written
            // together; fields not set here keep their current values.
            with(UserPreferenceStore) { context.userPreferenceStore }.updateData { currentPrefs ->
                currentPrefs.toBuilder().apply {
                    setChallengeParametersJson(encryptedParams.toProtoValue())
                    setCresJson(encryptedCresData.toProtoValue())
                    setAppUiModeJson(encryptedMode.toProtoValue())
                }.build()
            }
        } catch (e: Exception) {
            val message = MessageFormatter.format("Failed to write to datastore: ", e.message)
            throw SDKRuntimeException(RuntimeException(message))
        }
    }

    /**
     * Any exception, including an absent, undecryptable or undecodable value, makes this return
     * null instead of throwing.
     */
    override suspend fun readAppUiMode(params: Context): AppUiMode? =
        try {
            AppUiModeFlow(
                with(UserPreferenceStore) { params.userPreferenceStore }
                    .data, this
            )
                .first()
        } catch (e: Exception) {
            null
        }

    /**
     * Unlike readAppUiMode, errors from decrypting or decoding reach the caller unchanged.
     */
    override suspend fun readCresMessage(context: Context): ChallengeResponseMessage =
        CresMessageFlow(with(UserPreferenceStore) { context.userPreferenceStore }.data, this).first()

    override suspend fun clearData(context: Context): ClientParameters {
        return try {
            val aliases = listOf(
                "CresKeyStoreKeyAlias",
                "ChallengeParametersKeyStoreKeyAlias",
                "AppUiModeKeyStoreKeyAlias"
            )
            // Aliases are deleted before the record is cleared; if deletion throws, the encrypted
            // fields stay stored and the call fails with SDKRuntimeException.
            keyStoreManager.deleteAliases(aliases)

            // The emptied record built by clear() is what updateData returns, and so what this
            // method returns.
            with(UserPreferenceStore) { context.userPreferenceStore }.updateData { it.toBuilder().clear().build() }
        } catch (e: Exception) {
            val message = MessageFormatter.format("Failed to clear datastore: ", e.message)
            throw SDKRuntimeException(RuntimeException(message))
        }
    }

    /**
     * Encodes with CardSchemeCodecs.encodingCodec, while both read flows decode with
     * CardSchemeCodecs.codec.
     */
    private fun <T> encrypt(
        alias: String,
        data: T,
        serializer: KSerializer<T>
    ): String {
        return keyStoreManager.encrypt(
            alias,
            CardSchemeCodecs.encodingCodec.encodeToString(serializer, data)
        )
    }

    private fun String?.toProtoValue(): JsonValue {
        val builder = JsonValue.newBuilder()
        // A null receiver is stored as an explicit NullValue; the read flows treat that kind as no
        // data.
        this?.let { builder.setData(it) } ?: builder.setNull(NullValue.NULL_VALUE)
        return builder.build()
    }

    /**
     * Follows the same steps as AppUiModeFlow, but for the response message field and its alias;
     * only readCresMessage uses it.
     */
    private class CresMessageFlow(
        private val upstream: Flow<ClientParameters>,
        private val store: ChallengeDataStore
    ) : Flow<ChallengeResponseMessage> {
        override suspend fun collect(collector: FlowCollector<ChallengeResponseMessage>) {
            upstream.collect { preferences ->
                val encryptedJson = preferences.cresJson.takeIf { it.kindCase == JsonValue.KindCase.DATA }?.data
                store.keyStoreManager.decrypt("CresKeyStoreKeyAlias", encryptedJson ?: "")
                    .let { decryptedJson ->
                        CardSchemeCodecs.codec.decodeFromString(
                            ChallengeResponseMessage.serializer(),
                            decryptedJson
                        )
                    }.let { collector.emit(it) }
            }
        }
    }
}
