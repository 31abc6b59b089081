/*
 * Maps the serialized strings "is-true" and "is-false" to enum constants through their serial
 * names.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class BooleanWhenCondition(private val string: String) {
    @SerialName("is-true")
    IsTrue(string = "is-true"),

    @SerialName("is-false")
    IsFalse(string = "is-false"),
}
