/*
 * Names the two equality tests a when-condition can use, serialized as "is" or "is-not".
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.EqualityWhenCondition")
enum class EqualityWhenCondition(private val string: String) {
    @SerialName("is")
    Is("is"),

    @SerialName("is-not")
    IsNot("is-not"),
}
