package serialization

import app.model.JsonBuilder

/**
 * Enables the JSON builder options used by the app.
 */
internal class JsonConfigurator : ((JsonBuilder) -> Unit) {
    /**
     * Switches on six builder options; none of them is set to false here.
     */
    override fun invoke(it: JsonBuilder) {
        with(it) {
            d = true
            e = true
            c = true
            a = true
            g = true
            k = true
        }
    }
}
