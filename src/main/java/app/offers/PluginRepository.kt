package app.offers

import app.creative.Payload
import app.style.DataSource
import kotlinx.serialization.json.Json
import network.model.PartnerExperienceResponse

/**
 * Holds the experience response of one shown layout: loadPlugins decodes the response text, and
 * the mapped plugins are then the payload the layout and its offers read.
 */
class PluginRepository(
    private val experienceResponse: String,
    private val json: Json = Json { ignoreUnknownKeys = true },
) : DataSource {

    private var response: PartnerExperienceResponse? = null
    private var latest: Payload? = null

    suspend fun loadPlugins(): Result<PartnerExperienceResponse> = runCatching {
        val decoded = json.decodeFromString(PartnerExperienceResponse.serializer(), experienceResponse)
        response = decoded
        if (decoded.plugins.isNullOrEmpty()) throw IllegalArgumentException("Experience response has no plugins")
        latest = LayoutMapper(json).map(decoded)
        decoded
    }

    fun latestResponse(): Payload? = latest

    override fun getPayload(): Payload? = latest

    override fun getData(): Any? = response
}
