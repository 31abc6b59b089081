/*
 * Serializable choice of whether a link opens internally or externally, encoded as lowercase
 * strings.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.LinkOpenTarget")
enum class LinkOpenTarget(@Suppress("unused") private val string: String) {
    /**
     * By default, decoding rejects any string other than these serial names.
     */
    @SerialName("internally")
    Internally("internally"),

    @SerialName("externally")
    Externally("externally")
}
