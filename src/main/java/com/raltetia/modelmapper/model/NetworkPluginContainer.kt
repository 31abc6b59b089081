/*
 * Serializable wrapper that nests one NetworkPlugin under the key "plugin".
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkPluginContainer(val plugin: NetworkPlugin)
