/*
 * Keeps a challenge's parameters, its challenge response and the app UI mode in the UserPreference
 * DataStore, each encrypted under its own keystore alias. On write, each value is serialized with
 * the shared encode formatter, encrypted by keyStoreManager and stored as a NullableString field.
 * Each read method takes one snapshot, unwraps the field, decrypts it with the same alias and
 * decodes it, returning null on any failure. Clearing deletes the keys for all three aliases and
 * then empties the stored preferences, so the alias strings must stay identical across every
 * method.
 */
package com.garsatia.core.utils.storage

import android.content.Context

import androidx.annotation.Keep

import com.google.protobuf.NullValue
import com.garsatia.core.transaction.challenge.ChallengeParameters
import com.garsatia.core.transaction.model.NullableString
import com.garsatia.core.transaction.model.UserPreference
import com.garsatia.core.utils.Extensions.userPreferenceStore
import com.garsatia.sharedtemp.model.EncoderDecoderContract
import com.garsatia.sharedtemp.utils.Extensions as SharedExtensions
import com.garsatia.threeDS2.main.common.model.AppUiMode
import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage
import com.garsatia.threeDS2.main.common.utils.keystoremanager.KeyStoreManagerContract
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import com.ul.emvco3ds.sdk.spec.SDKRuntimeException

import javax.inject.Inject

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

public class DataStoreManager @Inject constructor(
    private val logger: LogWrapperContract,
    private val encoderDecoder: EncoderDecoderContract,
    private val keyStoreManager: KeyStoreManagerContract,
) : DataStoreManagerContract {

    /**
     * Keys are cleared before the store is emptied, so if key clearing throws, the stored data is
     * left as it was. Any failure is rethrown as an SDKRuntimeException carrying the cause's
     * message. The returned UserPreference is the emptied one.
     */
    override suspend fun clearDataStore(context: Context): UserPreference {
        try {
            keyStoreManager.clear(
                listOf(
                    "CresKeyStoreKeyAlias",
                    "ChallengeParametersKeyStoreKeyAlias",
                    "AppUiModeKeyStoreKeyAlias"
                )
            )
            val userPreferenceStore = context.userPreferenceStore
            // toBuilder().clear() resets every field of the proto, not only the three written by
            // writeToStore.
            return userPreferenceStore.updateData { preferences ->
                preferences.toBuilder().clear().build()
            }
        } catch (e: Exception) {
            throw SDKRuntimeException(
                RuntimeException("Failed to clear datastore: ${e.message}"),
            )
        }
    }

    /**
     * All three values are serialized and encrypted before the store is touched. If any one of
     * those steps fails, nothing is written and the error is rethrown as an SDKRuntimeException.
     */
    override suspend fun writeToStore(
        context: Context,
        challengeResponse: ChallengeResponseMessage,
        challengeParameters: ChallengeParameters,
        appUiMode: AppUiMode
    ) {
        try {
            val encodedChallengeParameters = SharedExtensions.encodeFormatter.encodeToString(
                ChallengeParameters.serializer(),
                challengeParameters
            )

            val encryptedChallengeParameters = keyStoreManager.encryptData(
                "ChallengeParametersKeyStoreKeyAlias",
                encodedChallengeParameters
            )

            val encodedCres = SharedExtensions.encodeFormatter.encodeToString(
                ChallengeResponseMessage.serializer(),
                challengeResponse
            )
            val encryptedCres =
                keyStoreManager.encryptData("CresKeyStoreKeyAlias", encodedCres)

            val encodedAppUiMode = SharedExtensions.encodeFormatter.encodeToString(
                AppUiMode.serializer(),
                appUiMode
            )

            val encryptedAppUiMode = keyStoreManager.encryptData(
                "AppUiModeKeyStoreKeyAlias",
                encodedAppUiMode
            )
            // The three fields are set in one updateData transaction, so readers see either all
            // new values or none. Fields other than these three keep their current values.
            context.userPreferenceStore.updateData { preferences ->
                preferences.toBuilder()
                    .setChallengeParametersJson(encryptedChallengeParameters.toNullableString())
                    .setCresJson(encryptedCres.toNullableString())
                    .setAppUiModeJson(encryptedAppUiMode.toNullableString())
                    .build()
            }
        } catch (e: Exception) {
            throw SDKRuntimeException(
                RuntimeException("Failed to write to datastore: ${e.message}"),
            )
        }
    }

    /**
     * A field that is absent or stored as null comes out of fromNullableString as null. orEmpty
     * then turns it into an empty string for decryptData. Any exception from decryption or
     * decoding makes the method return null rather than throw.
     */
    override suspend fun readChallengeParametersFromStore(context: Context): ChallengeParameters? {
        return try {
            val challengeParametersFlow =
                context.userPreferenceStore.data.map { userPreferences ->
                    userPreferences.challengeParametersJson.fromNullableString().orEmpty()
                        .let { encryptedChallengeParametersJson ->
                            val decryptedChallengeParametersJson =
                                keyStoreManager.decryptData(
                                    "ChallengeParametersKeyStoreKeyAlias",
                                    encryptedChallengeParametersJson
                                )
                            SharedExtensions.decodeFormatter.decodeFromString(
                                ChallengeParameters.serializer(),
                                decryptedChallengeParametersJson
                            )
                        }
                }
            // first() takes the current stored snapshot and stops collecting, so the call returns
            // once instead of following later updates.
            challengeParametersFlow.first()
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Follows the same snapshot, decrypt and decode path as readChallengeParametersFromStore,
     * using the Cres alias and the ChallengeResponseMessage serializer. Any failure returns null.
     */
    override suspend fun readChallengeResponseFromStore(context: Context): ChallengeResponseMessage? {
        return try {
            val challengeResponseFlow =
                context.userPreferenceStore.data.map { userPreferences ->
                    userPreferences.cresJson.fromNullableString().orEmpty()
                        .let { encryptedCresJson ->
                            val decryptedCresJson =
                                keyStoreManager.decryptData(
                                    "CresKeyStoreKeyAlias",
                                    encryptedCresJson
                                )
                            SharedExtensions.decodeFormatter.decodeFromString(
                                ChallengeResponseMessage.serializer(),
                                decryptedCresJson
                            )
                        }
                }
            challengeResponseFlow.first()
        } catch (e: Exception) {
            return null
        }

    }

    /**
     * Follows the same path as the other read methods, using the AppUiMode alias and serializer.
     * Any failure returns null.
     */
    override suspend fun readAppUiModeFromStore(context: Context): AppUiMode? {
        return try {
            val appUiModeFlow =
                context.userPreferenceStore.data.map { userPreferences ->
                    userPreferences.appUiModeJson.fromNullableString().orEmpty()
                        .let { encryptedAppUiModeJson ->
                            val decryptedAppUiModeJson =
                                keyStoreManager.decryptData(
                                    "AppUiModeKeyStoreKeyAlias",
                                    encryptedAppUiModeJson
                                )
                            SharedExtensions.decodeFormatter.decodeFromString(
                                AppUiMode.serializer(),
                                decryptedAppUiModeJson
                            )
                        }
                }
            appUiModeFlow.first()
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * writeToStore uses this to wrap each encrypted string before it goes into the proto,
     * delegating the null choice to setDataOrNull.
     */
    fun String?.toNullableString(): NullableString =
        NullableString.newBuilder().setDataOrNull(this).build()

    // A null value is stored as the NULL kind instead of as data.
    fun NullableString.Builder.setDataOrNull(value: String?): NullableString.Builder =
        if (value == null) setNull(NullValue.NULL_VALUE) else setData(value)

    /**
     * Only the DATA kind yields a value. A field stored with the NULL kind and one never set both
     * return null, so readers cannot tell them apart.
     */
    fun NullableString.fromNullableString(): String? =
        when (kindCase) {
            NullableString.KindCase.DATA -> data
            else -> null
        }

    @Keep
    companion object {
        /**
         * The literal is used when canonicalName is null, so CLASS_NAME is never null.
         */
        val CLASS_NAME: String = DataStoreManager::class.java.canonicalName ?: "DataStoreManager"
    }
}
