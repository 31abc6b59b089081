/*
 * Groups state-keyed style blocks for rich text, plus optional blocks for its links.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Link styles default to null when absent.
 */
@Serializable
@SerialName("com.raltetia.network.model.RichTextElements")
data class RichTextElements(
    val own: List<BasicStateStylingBlock<RichTextStyle>>,
    val link: List<BasicStateStylingBlock<InLineTextStyle>>? = null,
)
