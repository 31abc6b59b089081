/*
 * Loads a public key from an endpoint and routes it by type: EC keys go to sdkVersionFlow and RSA
 * keys go to metadataFlow, which KeyFlowCollector then forwards. If no usable key comes back, the
 * environment name is added to pendingEnvironments under the owner's mutex and a Failure is sent
 * to sdkVersionFlow. The same happens when any step throws.
 */
package app.keys

import app.support.Failure
import app.support.Success
import java.security.PublicKey
import java.security.interfaces.ECPublicKey
import java.security.interfaces.RSAPublicKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class PublicKeyLoader(
    private val owner: MetadataRepositoryImpl,
    private val endpoint: String,
    private val name: String,
    private val keyId: String,
    private val keySource: String,
) {
    suspend fun run(scope: CoroutineScope) {
        try {
            var attempt = 0
            var key: PublicKey? = null

            // Parse as a certificate first, then fall back to EC and RSA keys;
            // an attempt only counts when all three fail.
            do {
                try {
                    key = owner.keysLoader.loadKey(endpoint, owner.keysLoader::parseX509Certificate)
                } catch (e: Exception) {
                    try {
                        // ensureActive rethrows if the scope is cancelled, so cancellation stops
                        // the retries instead of counting as a failed attempt.
                        scope.coroutineContext.ensureActive()
                        key = try {
                            owner.keysLoader.loadKey(endpoint, owner.keysLoader::deriveECPublicKey)
                        } catch (e: Exception) {
                            scope.coroutineContext.ensureActive()
                            owner.keysLoader.loadKey(endpoint, owner.keysLoader::deriveRSAPublicKey)
                        }
                    } catch (e: Exception) {
                        scope.coroutineContext.ensureActive()
                        attempt++
                    }
                }
            } while (key == null && attempt < 3)

            // Copying to a val lets the when branches smart-cast the var.
            val providerKey = key
            when (providerKey) {
                is ECPublicKey -> {
                    owner.sdkVersionFlow?.emit(Success(CustomPublicKey(endpoint, name, keyId, providerKey, keySource)))
                }
                is RSAPublicKey -> {
                    owner.metadataFlow?.emit(Success(CustomPublicKey(endpoint, name, keyId, providerKey, keySource)))
                }
                else -> {
                    (owner.mutex as Mutex).withLock {
                        owner.pendingEnvironments?.add(name)
                    }
                    owner.sdkVersionFlow?.emit(Failure(RuntimeException("Failed to extract the public keys after 3 retries")))
                }
            }
        } catch (e: Exception) {
            // Rethrows on cancellation, so a cancelled load is never reported as a Failure.
            scope.coroutineContext.ensureActive()
            (owner.mutex as Mutex).withLock {
                owner.pendingEnvironments?.add(name)
            }
            owner.sdkVersionFlow?.emit(Failure(e))
        }
    }
}
