/*
 * Wraps a list of T under the serial name "schemes", empty when absent.
 */
package com.garsatia.sharedtemp.model.schemes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GenericData<T>(
    @SerialName("schemes") var data: List<T>? = emptyList()
)
