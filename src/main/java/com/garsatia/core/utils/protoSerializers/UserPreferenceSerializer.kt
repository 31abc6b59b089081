package com.garsatia.core.utils.protoSerializers

import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.garsatia.core.transaction.model.UserPreference
import androidx.datastore.core.CorruptionException
import java.io.InputStream
import java.io.OutputStream

object UserPreferenceSerializer : Serializer<UserPreference> {

    /**
     * UserPreference default value.
     *
     * Here, the UserPreference is set to the default instance of the protocol buffer.
     */
    override val defaultValue: UserPreference
        get() = UserPreference.getDefaultInstance()

    /**
     * DataStore uses defaultValue only when no stored file exists; corrupt data reaches this
     * method instead.
     */
    override suspend fun readFrom(input: InputStream): UserPreference {
        try {
            return UserPreference.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Malformed bytes are rethrown wrapped in CorruptionException rather than replaced by the default.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(
        t: UserPreference,
        output: OutputStream
    ) = t.writeTo(output)
}
