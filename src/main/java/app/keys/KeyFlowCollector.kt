/*
 * Collects metadataFlow, passing each Success on to progressFlow and logging an error for any
 * other result; nothing runs when metadataFlow is null.
 */
package app.keys

import app.support.Success
import kotlinx.coroutines.flow.collect

internal class KeyFlowCollector(
    private val owner: MetadataRepositoryImpl,
) {
    suspend fun run() {
        owner.metadataFlow?.collect {
            if (it is Success) {
                owner.progressFlow?.emit(it)
            } else {
                owner.logger.e(MetadataRepositoryImpl.TAG, "not an RSA key")
            }
        }
    }
}
