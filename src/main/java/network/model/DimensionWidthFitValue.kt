package network.model

@kotlinx.serialization.Serializable
public enum class DimensionWidthFitValue(
    // Value as written in the serialized form.
    private val string: String,
) {
    /**
     * The SerialName, not the enum constant name, sets the text matched in JSON.
     */
    @kotlinx.serialization.SerialName("wrap-content")
    WrapContent("wrap-content"),
    @kotlinx.serialization.SerialName("fit-width")
    FitWidth("fit-width"),
}
