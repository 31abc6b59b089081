package serialization

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.okio.OkioSerializer
import app.protocol.ClientParameters
import com.google.protobuf.InvalidProtocolBufferException
import okio.BufferedSink
import okio.BufferedSource

/**
 * Reads and writes the stored [ClientParameters] as their protobuf bytes; an unreadable file is
 * reported as corrupt, so the store's corruption handler replaces it.
 */
class SerializerWrapper : OkioSerializer<ClientParameters> {

    override val defaultValue: ClientParameters
        get() = ClientParameters.getDefaultInstance()

    override suspend fun readFrom(source: BufferedSource): ClientParameters =
        try {
            ClientParameters.parseFrom(source.inputStream())
        } catch (e: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read the stored client parameters.", e)
        }

    override suspend fun writeTo(t: ClientParameters, sink: BufferedSink) {
        t.writeTo(sink.outputStream())
    }
}
