/*
 * Turns each stored client-parameters snapshot into an AppUiMode. It takes the encrypted app UI
 * mode field and decrypts it through the store's key storage, under the same alias that
 * ChallengeDataStore uses to encrypt it. It then decodes the JSON and emits one value for each
 * upstream emission.
 */
package sdk.datastore

import app.protocol.ClientParameters
import app.protocol.JsonValue
import codec.CardSchemeCodecs
import com.garsatia.threeDS2.main.common.model.AppUiMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AppUiModeFlow(
    private val upstream: Flow<ClientParameters>,
    private val store: ChallengeDataStore
) : Flow<AppUiMode> {
    override suspend fun collect(collector: FlowCollector<AppUiMode>) {
        upstream.collect { preferences ->
            val encryptedJson = preferences.appUiModeJson.takeIf { it.kindCase == JsonValue.KindCase.DATA }?.data
            store.keyStoreManager.decrypt("AppUiModeKeyStoreKeyAlias", encryptedJson ?: "")
                .let { decryptedJson ->
                    CardSchemeCodecs.codec.decodeFromString(
                        AppUiMode.serializer(),
                        decryptedJson
                    )
                }
                .let { collector.emit(it) }
        }
    }
}
