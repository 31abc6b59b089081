/*
 * Serves partner layout experiences from a local experience cache or from the network, turns the
 * raw response into a PartnerExperienceResponse, and saves view state back to the cache. observe
 * is the central path: it decides between cache and network, maps the result, remembers the view
 * name, filtered attributes and cache config, and updates the session token. fetch later writes
 * the last network response into the cache and stamps the timestamp that observe uses for expiry.
 * process reuses the values remembered by observe or prefetch. Each cache operation requires a
 * non-null config and the SDK cache feature flag.
 */
package app.diagnostics

import com.raltetia.core.models.PartnerCacheConfig
import com.raltetia.network.RoktNetworkDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.Json
import app.network.LayoutRequest
import app.network.PrivacyControl
import cachestore.ExperienceCache
import data.api.DomainMapper
import data.api.TimingsRepository
import data.api.Repository
import io.ExperiencesViewState
import io.FeatureFlags
import io.PluginViewState
import common.FontPreferences
import common.TimeProvider
import network.model.LayoutDisplayPreset
import network.model.LayoutSettings
import network.model.NetworkExperienceResponse
import network.model.NetworkLayoutVariantV2
import network.model.NetworkPluginConfigV2
import network.model.NetworkPluginContainerV2
import network.model.NetworkPluginV2
import network.model.NetworkSlotLayoutV2
import network.model.PageContext
import network.model.PartnerExperienceResponse
import network.model.RootSchemaModel
import network.model.UiNode
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Mutable fields are shared across calls of this singleton; methods read and write them without
 * synchronization.
 */
@Singleton
internal class CacheRepository @Inject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val datasource: RoktNetworkDataSource,
    private val cacheDataSource: ExperienceCache,
    private val domainMapper: DomainMapper,
    private val sessionStore: SessionStore,
    private val timingsRepository: TimingsRepository,
    private val sdkConfig: FeatureFlags,
    private val preferenceUtil: FontPreferences,
    private val timeProvider: TimeProvider
) : Repository {
    /**
     * Last mapped layout, exposed through state; replaced on every observe emission.
     */
    private var cachedLayout: PartnerExperienceResponse? = null
    /**
     * Network response waiting to be cached by fetch; set only on a network load and cleared on a
     * cache hit, so fetch returns false after a cache hit.
     */
    private var cachedResponse: NetworkExperienceResponse? = null
    /**
     * View name remembered by observe or prefetch and used by process as the cache key; process
     * skips saving while it is null.
     */
    private var cacheKey: String? = null
    private var attributes: Map<String, String>? = null
    private var cacheConfig: PartnerCacheConfig? = null

    /**
     * Strips the privacy keys and pageinit so they never become part of cache keys or request
     * attributes; null gives an empty map, e.g. {"email":"x","noTargeting":"true"} becomes
     * {"email":"x"}.
     */
    private fun filterAttributes(attributes: Map<String, String>?): Map<String, String> {
        return attributes?.filter {
            it.key !in listOf("noFunctional", "noTargeting", "doNotShareOrSell", "gpcEnabled", "pageinit")
        } ?: emptyMap()
    }

    override val state: PartnerExperienceResponse? get() = cachedLayout

    /**
     * Persists the response from the last network observe; the result reports that a save was
     * attempted, while the timestamp only moves when saveExperience reports success.
     */
    override suspend fun fetch(
        viewName: String,
        attributes: Map<String, String>?,
        cacheConfig: PartnerCacheConfig?
    ): Boolean {
        if (cachedResponse == null) {
            return false
        }
        if (cacheConfig != null && isCacheEnabled()) {
            // Stored entries are cleared before saving, so this save starts from an emptied cache.
            cacheDataSource.clearCache()
            // Re-read through the elvis because a mutable property cannot be smart-cast after the
            // null check above.
            val original = cachedResponse ?: return false
            val filteredAttributes = filterAttributes(attributes)
            val result = cacheDataSource.saveExperience(
                viewName,
                filteredAttributes,
                cacheConfig.cacheAttributes,
                original
            )
            if (result) {
                val timestamp = timeProvider.currentTimeMillis()
                // observe compares this stamp against cacheDurationInSeconds to decide whether
                // cached data has expired.
                preferenceUtil.setLongPref(
                    "sdk_cache_timestamp",
                    timestamp
                )
            }
            return true
        }
        return false
    }

    /**
     * Relies on state set earlier by observe or prefetch; before either runs, cacheConfig is null
     * and nothing is saved.
     */
    override suspend fun process(viewState: ExperiencesViewState) {
        if (cacheConfig != null && isCacheEnabled()) {
            val attrs = filterAttributes(attributes)
            cacheKey?.let {
                cacheDataSource.saveExperienceViewState(
                    it, attrs, cacheConfig?.cacheAttributes ?: emptyMap(), viewState
                )
            }
        }
    }

    /**
     * Records the key, attributes and config first so later process calls save under the same key,
     * then returns the stored view state, or null when caching is off.
     */
    override suspend fun prefetch(
        viewName: String,
        attributes: Map<String, String>?,
        cacheConfig: PartnerCacheConfig?,
        pluginId: String
    ): PluginViewState? {
        if (cacheConfig != null && isCacheEnabled()) {
            cacheKey = viewName
            this@CacheRepository.attributes = filterAttributes(attributes)
            this@CacheRepository.cacheConfig = cacheConfig

            val filteredAttributes = filterAttributes(attributes)

            return cacheDataSource.getViewState(
                viewName,
                filteredAttributes,
                cacheConfig.cacheAttributes,
                pluginId
            )
        }
        return null
    }

    /**
     * Cold flow run on ioDispatcher; each collection repeats the cache-or-network decision and
     * updates the shared state.
     */
    override fun observe(
        viewName: String,
        useCaseParams: Map<String, String>?,
        cacheConfig: PartnerCacheConfig?,
        colorMode: String
    ): Flow<PartnerExperienceResponse> =
        flow {
            // privacy controls are sent only when at least one privacy key is present
            val privacyControl =
                useCaseParams?.keys?.intersect(
                    listOf("noFunctional", "noTargeting", "doNotShareOrSell", "gpcEnabled")
                )?.isNotEmpty()?.takeIf {
                    it
                }?.let {
                    // Values are parsed strictly, so only exact "true" or "false" give a Boolean,
                    // while "TRUE" or "yes" become null.
                    PrivacyControl(
                        useCaseParams["noFunctional"]?.toBooleanStrictOrNull(),
                        useCaseParams["noTargeting"]?.toBooleanStrictOrNull(),
                        useCaseParams["doNotShareOrSell"]?.toBooleanStrictOrNull(),
                        useCaseParams["gpcEnabled"]?.toBooleanStrictOrNull()
                    )
                }

            // A non-numeric pageinit is ignored rather than failing the flow.
            useCaseParams?.get("pageinit")?.toLongOrNull()?.let {
                timingsRepository.setPageInitTime(it)
            }
            // Any null here falls through to the network, including a null config, a disabled
            // flag, expiry or a cache miss; e.g. a 300-second duration allows 300000 ms, so a
            // stamp written 400000 ms ago counts as expired.
            val networkResponse = cacheConfig?.let {
                when {
                    !isCacheEnabled() -> null
                    (timeProvider.currentTimeMillis() - preferenceUtil.getLongPref("sdk_cache_timestamp")) >
                        (it.cacheDurationInSeconds.times(1000)) -> null
                    else -> {
                        val filterAttributes: Map<String, String> = filterAttributes(useCaseParams)
                        cacheDataSource.getExperience(
                            viewName,
                            filterAttributes,
                            cacheConfig.cacheAttributes
                        )?.apply {
                            // Clearing the pending response stops a later fetch from re-saving
                            // stale network data over the cache hit.
                            this@CacheRepository.cachedResponse = null
                            experienceTypeHeader = "layouts"
                            fromCache = true
                        }
                    }
                }
            } ?: run {
                // Colormode is added only when the caller did not supply one, e.g. {"a":"1"} with
                // "dark" becomes {"a":"1","colormode":"dark"}; the privacy values travel
                // separately in PrivacyControl.
                val filteredAttributes = filterAttributes(useCaseParams).let { attributes ->
                    attributes.takeIf { it.containsKey("colormode") }
                        ?: attributes.plus("colormode" to colorMode)
                }
                val layoutRequest = LayoutRequest(viewName, filteredAttributes, privacyControl)
                // The response is stored in cachedResponse so fetch can persist it.
                datasource.experience(
                    layoutRequest,
                    sessionId = when (timeProvider.currentTimeMillis() < sessionStore.expiresAt) {
                        true -> {
                            sessionStore.refreshExpiry() // extends the expiry
                            sessionStore.token.orEmpty()
                        }
                        else -> ""
                    }
                ).also { cachedResponse = it }
            }

            val json = Json { ignoreUnknownKeys = true }
            // A missing page yields an empty page id, while placementContext is read
            // unconditionally.
            val pageContext = networkResponse.placementContext
            val layout = PartnerExperienceResponse(
                networkResponse.sessionId,
                networkResponse.token,
                PageContext(
                    pageContext.pageInstanceGuid,
                    networkResponse.page?.pageId ?: "",
                    pageContext.token
                ),
                networkResponse.plugins?.map { container ->
                    val plugin = container.plugin
                    val config = plugin.config
                    // Schemas are re-encoded as JSON strings so the resulting plugin config
                    // carries them as text.
                    val outerLayoutSchema = json.encodeToString(
                        RootSchemaModel.serializer(
                            UiNode.serializer(),
                            LayoutDisplayPreset.serializer(),
                            LayoutSettings.serializer()
                        ),
                        config.outerLayoutSchema
                    )
                    // A slot without a layout variant keeps a null variant.
                    val slots = config.slots.map { slot ->
                        NetworkSlotLayoutV2(
                            slot.instanceGuid,
                            slot.token,
                            slot.offer,
                            slot.layoutVariant?.let { variant ->
                                NetworkLayoutVariantV2(
                                    variant.layoutVariantId,
                                    variant.moduleName,
                                    json.encodeToString(UiNode.serializer(), variant.layoutVariantSchema)
                                )
                            }
                        )
                    }
                    // the outer layout decides how the plugin is presented
                    val displayPreset = when (config.outerLayoutSchema.layout) {
                        is UiNode.Overlay -> LayoutDisplayPreset.FullScreen
                        is UiNode.BottomSheet -> LayoutDisplayPreset.BottomSheet
                        else -> LayoutDisplayPreset.Embedded
                    }
                    NetworkPluginContainerV2(
                        NetworkPluginV2(
                            plugin.id,
                            plugin.name,
                            NetworkPluginConfigV2(
                                config.instanceGuid,
                                config.token,
                                outerLayoutSchema,
                                slots,
                                displayPreset
                            ),
                            plugin.targetElementSelector
                        )
                    )
                },
                networkResponse.experienceTypeHeader,
                networkResponse.fromCache
            )
            // Caching the layout before emitting makes state reflect it for any reader triggered
            // by the emission.
            cachedLayout = layout

            cacheKey = viewName
            attributes = filterAttributes(useCaseParams)
            this@CacheRepository.cacheConfig = cacheConfig
            with(sessionStore) {
                // The session id from the response becomes the stored token, on a cache hit as
                // well.
                token = layout.sessionId
                refreshExpiry()
            }

            emit(layout)
        }.flowOn(ioDispatcher)

    /**
     * Saves plugin view state for the view and attribute combination; it does nothing when caching
     * is off.
     */
    override suspend fun track(
        viewName: String,
        attributes: Map<String, String>?,
        cacheConfig: PartnerCacheConfig?,
        viewState: PluginViewState,
    ) {
        if (cacheConfig != null && isCacheEnabled()) {
            val filteredAttributes = filterAttributes(attributes)

            cacheDataSource.saveViewState(
                viewName,
                filteredAttributes,
                cacheConfig.cacheAttributes,
                viewState
            )
        }
    }

    /**
     * Returns the stored experience view state for this view and attributes, or null when caching
     * is off or nothing is stored.
     */
    override suspend fun load(
        viewName: String,
        attributes: Map<String, String>?,
        cacheConfig: PartnerCacheConfig?
    ): ExperiencesViewState? {
        if (cacheConfig != null && isCacheEnabled()) {
            val filteredAttributes = filterAttributes(attributes)

            return cacheDataSource.getExperienceViewState(
                viewName,
                filteredAttributes,
                cacheConfig.cacheAttributes
            )
        }
        return null
    }

    /**
     * Single feature-flag check shared by every cache path.
     */
    private fun isCacheEnabled() = sdkConfig.isEnabled("mobile-sdk-use-sdk-cache")
}
