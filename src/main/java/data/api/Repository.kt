package data.api

import io.ExperiencesViewState
import io.PluginViewState
import com.raltetia.core.models.PartnerCacheConfig
import kotlinx.coroutines.flow.Flow
import network.model.PartnerExperienceResponse

interface Repository {
    /**
     * Nullable, so callers must handle having no response.
     */
    val state: PartnerExperienceResponse?

    suspend fun fetch(key: String, options: Map<String, String>?, postBody: PartnerCacheConfig)
    suspend fun process(refresh: ExperiencesViewState)
    suspend fun prefetch(key: String, options: Map<String, String>?, postBody: PartnerCacheConfig, category: String)
    /**
     * Not suspending: returns a Flow of responses, unlike the one-shot suspend calls.
     */
    fun observe(key: String, value: Map<String, String>?, postBody: PartnerCacheConfig, block: String): Flow<PartnerExperienceResponse>
    suspend fun track(key: String, value: Map<String, String>?, postBody: PartnerCacheConfig, block: PluginViewState)
    suspend fun load(id: String, limit: Map<String, String>?, postBody: PartnerCacheConfig)
}
