/*
 * Declares a suspend cache for three kinds of data: experience responses, per-plugin view states
 * and experience view states. Each is saved and looked up by a session id plus attributes and
 * overrides maps.
 */
package cachestore

import io.ExperiencesViewState
import io.PluginViewState
import network.model.NetworkExperienceResponse

interface ExperienceCache {
    suspend fun saveExperience(sessionId: String, attributes: Map<String, String>, overrides: Map<String, String>, data: NetworkExperienceResponse): Boolean
    suspend fun getExperience(sessionId: String, attributes: Map<String, String>, overrides: Map<String, String>): NetworkExperienceResponse?
    suspend fun saveViewState(sessionId: String, attributes: Map<String, String>, overrides: Map<String, String>, data: PluginViewState): Boolean
    /**
     * The pluginId picks one plugin's state. It must match the id carried by the PluginViewState
     * that was passed to saveViewState.
     */
    suspend fun getViewState(sessionId: String, attributes: Map<String, String>, overrides: Map<String, String>, pluginId: String): PluginViewState?
    suspend fun saveExperienceViewState(sessionId: String, attributes: Map<String, String>, overrides: Map<String, String>, data: ExperiencesViewState): Boolean
    suspend fun getExperienceViewState(sessionId: String, attributes: Map<String, String>, overrides: Map<String, String>): ExperiencesViewState?
    suspend fun clearCache()
}
