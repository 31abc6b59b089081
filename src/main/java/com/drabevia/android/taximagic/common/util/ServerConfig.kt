/*
 * Keeps the list of selectable server endpoints and the one in use, and saves the choice in the
 * app preferences under a name key and a URL key. The current endpoint is resolved once, at
 * construction, from the stored name and falls back to production. After that it changes only
 * through setSelectedEndpoint, which writes the preferences and the in-memory field together.
 * serverUrl and serverName read the preferences on every access, and veripayPublicUrl and
 * isProductionEnvironment are derived from those values and the current endpoint.
 */
package com.drabevia.android.taximagic.common.util

import androidx.core.content.edit
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.util.CurbEndpoint
import logging.Logger2
import url.UrlBuilder

class ServerConfig {

    /**
     * Built at construction, so getEnvUrl runs once for each environment entry; the last entry,
     * the custom one, has no URL.
     */
    val endpoints = listOf(
        CurbEndpoint(PRODUCTION_SERVER_NAME, CLIENT_SERVICES_BASE_API_URL),
        CurbEndpoint(TRUNK_SERVER_NAME, getEnvUrl(TRUNK_SERVER_NAME)),
        CurbEndpoint(RELEASE_SERVER_NAME, getEnvUrl(RELEASE_SERVER_NAME)),
        CurbEndpoint(RELEASE2_SERVER_NAME, getEnvUrl(RELEASE2_SERVER_NAME)),
        CurbEndpoint(DEV1_SERVER_NAME, getEnvUrl(DEV1_SERVER_NAME)),
        CurbEndpoint(AUTOMATE_SERVER_NAME, getEnvUrl(AUTOMATE_SERVER_NAME)),
        CurbEndpoint(MOBILE1_SERVER_NAME, getEnvUrl(MOBILE1_SERVER_NAME)),
        CurbEndpoint(MOBILE2_SERVER_NAME, MOBILE2_SERVER_ADDRESS),
        CurbEndpoint(
            title = CurbEndpoint.CUSTOM_NAME,
            csUrl = null
        ),
    )

    private val defaultEndpoint = endpoints.first { it.title == PRODUCTION_SERVER_NAME }

    /**
     * Must stay below defaultEndpoint because serverName's getter reads defaultEndpoint during
     * this initializer; a stored name that matches no listed title yields production.
     */
    var currentEndpoint: CurbEndpoint = endpoints.firstOrNull { it.title == serverName } ?: defaultEndpoint
        private set

    val serverUrl: String
        get() = AppDependencies.prefs.getString(csServerURLKey, defaultEndpoint.csUrl)!!

    val serverName: String
        get() = AppDependencies.prefs.getString(serverNameKey, defaultEndpoint.title)!!

    /** A custom host (the hidden host switch) serves the tokenization API too. */
    val veripayPublicUrl: String
        get() = if (currentEndpoint.isCustom) serverUrl else if (isProductionEnvironment) VERIPAY_PUBLIC_PROD else VERIPAY_PUBLIC_DEV

    /**
     * True for the production name and for mobileapi2, so mobileapi2 also gets VERIPAY_PUBLIC_PROD
     * in veripayPublicUrl.
     */
    val isProductionEnvironment: Boolean
        get() {
            val name = serverName
            return name == PRODUCTION_SERVER_NAME || name == MOBILE2_SERVER_NAME
        }

    /**
     * Compares by title only, so an endpoint whose title matches the current one changes nothing,
     * even if its URL differs.
     */
    fun setSelectedEndpoint(curbEndpoint: CurbEndpoint) {
        if (currentEndpoint.title != curbEndpoint.title) {
            Logger2.log("setSelectedEndpoint ${curbEndpoint.title}, previous: ${currentEndpoint.title}")
            AppDependencies.prefs.edit {
                putString(serverNameKey, curbEndpoint.title)
                putString(csServerURLKey, curbEndpoint.csUrl)
            }
            currentEndpoint = curbEndpoint
        }
    }

    /** Builds the API URL of the environment with the given name. */
    private fun getEnvUrl(env: String): String {
        // Each call starts a fresh builder from the template that contains the {env} placeholder.
        val builder = UrlBuilder(CLIENT_SERVICES_ENV_API_URL)
        builder.env(env)
        return builder.build().toString()
    }

    companion object {
        private const val AUTH_PROD_ENV_API_URL = "https://authentication-manager.service.example/"
        private const val CLIENT_SERVICES_ENV_API_URL = "https://mobileapi.{env}.service.example/"
        private const val MOBILE2_SERVER_ADDRESS = "https://mobileapi2.service.example/"
        private const val AUTH_RELEASE_ENV_API_URL =
            "https://authentication-manager.release.service.example/"
        private const val CLIENT_SERVICES_BASE_API_URL = "https://mobileapi.service.example/"

        const val KEY_CUSTOM_HOST_NAME = "custom_host_name"
        private const val PRODUCTION_SERVER_NAME = "production"
        private const val TRUNK_SERVER_NAME = "trunk"
        private const val RELEASE_SERVER_NAME = "release"
        private const val RELEASE2_SERVER_NAME = "release2"
        private const val DEV1_SERVER_NAME = "dev1"
        private const val AUTOMATE_SERVER_NAME = "automate"
        private const val MOBILE1_SERVER_NAME = "mobile1"
        private const val MOBILE2_SERVER_NAME = "mobileapi2"
        /**
         * Preference keys for the stored server name and URL, which setSelectedEndpoint writes
         * together.
         */
        private const val serverNameKey = "serverName"
        private const val csServerURLKey = "csServerURL"

        private var VERIPAY_PUBLIC_PROD = "https://way2i.service.example:443/public/"
        private var VERIPAY_PUBLIC_DEV = "https://way2i.stage.service.example:443/public/"
    }
}
