/*
 * Stores experience responses and view states as JSON files in the shared cache folder, one file
 * per key. Each method first takes overrides, or attributes when overrides is empty. It then
 * builds a file name from the session id and a hash of that map, and does the file work on the
 * storage's IO dispatcher. Reads return null when the file is missing, unreadable or undecodable.
 * clearCache removes the whole folder, and the next save creates it again.
 */
package cachestore

import io.ExperiencesViewState
import io.PluginViewState
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import network.model.NetworkExperienceResponse
import util.computeHash
import java.io.File

@Singleton
class ExperienceCacheStore @Inject constructor(
    private val cacheStorage: CacheStorage,
    private val json: Json
) : ExperienceCache {

    /**
     * Encodes before switching to the IO dispatcher, so only disk work runs there. The inner catch
     * turns file errors into false. runCatching with getOrDefault turns failures from encoding or
     * key building into false as well.
     */
    override suspend fun saveExperience(
        sessionId: String,
        attributes: Map<String, String>,
        overrides: Map<String, String>,
        data: NetworkExperienceResponse
    ): Boolean = runCatching {
        // Overrides, when present, replace the attributes used in the cache key
        val targetAttributes = overrides.ifEmpty { attributes }
        val fileName = experienceKey(sessionId = sessionId, attributes = targetAttributes)
        val content = json.encodeToString(NetworkExperienceResponse.serializer(), data)

        withContext(cacheStorage.ioDispatcher) {
            try {
                // The folder is missing on first use and after clearCache deletes it, so it is
                // created before writing. writeText replaces any earlier file with the same key.
                if (!cacheStorage.cacheDir.value.exists()) {
                    cacheStorage.cacheDir.value.mkdirs()
                }
                File(cacheStorage.cacheDir.value, fileName).writeText(content)
                true
            } catch (e: Exception) {
                false
            }
        }
    }.getOrDefault(false)

    override suspend fun getExperience(
        sessionId: String,
        attributes: Map<String, String>,
        overrides: Map<String, String>
    ): NetworkExperienceResponse? = runCatching {
        // Must pick the map exactly as saveExperience does, or the get would hash a different map
        // and miss the saved file. For example, with overrides {b=2} and attributes {a=1}, both
        // the save and the get hash {b=2}.
        val targetAttributes = overrides.ifEmpty { attributes }
        val fileName = experienceKey(sessionId = sessionId, attributes = targetAttributes)

        val fileContent = withContext(cacheStorage.ioDispatcher) {
            try {
                // A missing file gives null instead of an exception, so a cache miss and a read
                // error both end as null.
                File(cacheStorage.cacheDir.value, fileName).takeIf { it.exists() }?.readText()
            } catch (e: Exception) {
                null
            }
        }

        fileContent?.let {
            // The nullable serializer lets a stored JSON null decode to null. Malformed content
            // throws, and runCatching turns that into null.
            json.decodeFromString(NetworkExperienceResponse.serializer().nullable, it)
        }
    }.getOrNull()

    /**
     * Follows the same pick, key and write steps as saveExperience. The plugin id in the file name
     * comes from data.id, so getViewState needs that same id to find the file.
     */
    override suspend fun saveViewState(
        sessionId: String,
        attributes: Map<String, String>,
        overrides: Map<String, String>,
        data: PluginViewState
    ): Boolean {
        val targetAttributes = overrides.ifEmpty { attributes }
        val fileName = viewStateKey(sessionId = sessionId, pluginId = data.id, attributes = targetAttributes)
        val content = json.encodeToString(PluginViewState.serializer(), data)

        return withContext(cacheStorage.ioDispatcher) {
            try {
                if (!cacheStorage.cacheDir.value.exists()) {
                    cacheStorage.cacheDir.value.mkdirs()
                }
                File(cacheStorage.cacheDir.value, fileName).writeText(content)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    override suspend fun getViewState(
        sessionId: String,
        attributes: Map<String, String>,
        overrides: Map<String, String>,
        pluginId: String
    ): PluginViewState? = runCatching {
        val targetAttributes = overrides.ifEmpty { attributes }
        val fileName = viewStateKey(sessionId = sessionId, pluginId = pluginId, attributes = targetAttributes)

        val fileContent = withContext(cacheStorage.ioDispatcher) {
            try {
                File(cacheStorage.cacheDir.value, fileName).takeIf { it.exists() }?.readText()
            } catch (e: Exception) {
                null
            }
        }

        fileContent?.let {
            json.decodeFromString(PluginViewState.serializer().nullable, it)
        }
    }.getOrNull()

    /**
     * Follows the same write steps, keyed only by session and attributes hash with no plugin id,
     * so one file holds the whole experiences view state.
     */
    override suspend fun saveExperienceViewState(
        sessionId: String,
        attributes: Map<String, String>,
        overrides: Map<String, String>,
        data: ExperiencesViewState
    ): Boolean {
        val targetAttributes = overrides.ifEmpty { attributes }
        val fileName = experienceViewStateKey(sessionId = sessionId, attributes = targetAttributes)
        val content = json.encodeToString(ExperiencesViewState.serializer(), data)

        return withContext(cacheStorage.ioDispatcher) {
            try {
                if (!cacheStorage.cacheDir.value.exists()) {
                    cacheStorage.cacheDir.value.mkdirs()
                }
                File(cacheStorage.cacheDir.value, fileName).writeText(content)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    override suspend fun getExperienceViewState(
        sessionId: String,
        attributes: Map<String, String>,
        overrides: Map<String, String>
    ): ExperiencesViewState? = runCatching {
        val targetAttributes = overrides.ifEmpty { attributes }
        val fileName = experienceViewStateKey(sessionId = sessionId, attributes = targetAttributes)

        val fileContent = withContext(cacheStorage.ioDispatcher) {
            try {
                File(cacheStorage.cacheDir.value, fileName).takeIf { it.exists() }?.readText()
            } catch (e: Exception) {
                null
            }
        }

        fileContent?.let {
            json.decodeFromString(ExperiencesViewState.serializer().nullable, it)
        }
    }.getOrNull()

    /**
     * Deletes the folder and everything in it. The Boolean from deleteRecursively is ignored.
     */
    override suspend fun clearCache() {
        withContext(cacheStorage.ioDispatcher) {
            cacheStorage.cacheDir.value.deleteRecursively()
        }
    }

    /**
     * Example: session s1 with hash h gives experiences_s1_h.json. A map whose hash differs gives
     * a separate file for the same session.
     */
    private fun experienceKey(sessionId: String, attributes: Map<String, String>): String {
        val attributesHash = attributes.computeHash()
        return buildString {
            append("experiences_")
            append(sessionId)
            append("_")
            append(attributesHash)
            append(".json")
        }
    }

    /**
     * Example: session s1, hash h and plugin p give viewstate_s1_h_p.json, so each plugin gets its
     * own file for one session and attributes set.
     */
    private fun viewStateKey(sessionId: String, pluginId: String, attributes: Map<String, String>): String {
        val attributesHash = attributes.computeHash()
        return buildString {
            append("viewstate_")
            append(sessionId)
            append("_")
            append(attributesHash)
            append("_")
            append(pluginId)
            append(".json")
        }
    }

    /**
     * Example: session s1 with hash h gives experiences_viewstate_s1_h.json. Its prefix differs
     * from the one used by experienceKey.
     */
    private fun experienceViewStateKey(sessionId: String, attributes: Map<String, String>): String {
        val attributesHash = attributes.computeHash()
        return buildString {
            append("experiences_viewstate_")
            append(sessionId)
            append("_")
            append(attributesHash)
            append(".json")
        }
    }
}
