package url

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Builds a server URL from a template whose "{env}" part is replaced by the environment name.
 */
class UrlBuilder(private val template: String) {

    private var env: String = ""

    fun env(env: String): UrlBuilder {
        this.env = env
        return this
    }

    fun build(): HttpUrl = template.replace("{env}", env).toHttpUrl()
}
