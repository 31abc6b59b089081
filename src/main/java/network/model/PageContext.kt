package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Page of one experience response: id is the page instance guid, name the page id, token the
 * page's event token.
 */
@Serializable
@SerialName("com.raltetia.network.model.PageContext")
data class PageContext(
    @SerialName("pageInstanceGuid")
    val id: String,
    @SerialName("pageId")
    val name: String,
    val token: String,
)
