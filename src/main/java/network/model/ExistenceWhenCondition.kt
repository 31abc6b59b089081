package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ExistenceWhenCondition(private val string: String) {
    @SerialName("exists") Exists("exists"),
    /**
     * The wire value uses a hyphen, "not-exists". Decoding any other spelling fails.
     */
    @SerialName("not-exists") NotExists("not-exists");
    
    companion object
}
