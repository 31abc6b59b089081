/*
 * Serializable choice between two action kinds, Url and CaptureOnly.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

@Serializable
enum class NetworkAction {
    Url,
    CaptureOnly,
}
