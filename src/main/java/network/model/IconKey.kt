package network.model

import kotlinx.serialization.Serializable

/**
 * Name of a static icon; written as a plain string.
 */
@Serializable
@JvmInline
value class IconKey(val name: String)
