/*
 * Declares the contract for fetching, prefetching, loading, observing and tracking partner
 * experience views, each keyed by a view name with optional attributes and an optional cache
 * configuration.
 */
package data.api

import io.ExperiencesViewState
import io.PluginViewState
import com.raltetia.core.models.PartnerCacheConfig
import kotlinx.coroutines.flow.Flow
import network.model.PartnerExperienceResponse

interface Repository {
    /**
     * Nullable, so callers must handle the case where no response is available.
     */
    val state: PartnerExperienceResponse?

    suspend fun fetch(viewName: String, attributes: Map<String, String>?, cacheConfig: PartnerCacheConfig?): Boolean
    suspend fun process(viewState: ExperiencesViewState)
    suspend fun prefetch(viewName: String, attributes: Map<String, String>?, cacheConfig: PartnerCacheConfig?, pluginId: String): PluginViewState?
    fun observe(viewName: String, attributes: Map<String, String>?, cacheConfig: PartnerCacheConfig?, colorMode: String): Flow<PartnerExperienceResponse>
    suspend fun track(viewName: String, attributes: Map<String, String>?, cacheConfig: PartnerCacheConfig?, viewState: PluginViewState)
    suspend fun load(viewName: String, attributes: Map<String, String>?, cacheConfig: PartnerCacheConfig?): ExperiencesViewState?
}
