package com.drabevia.android.taximagic.util

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.ul.emvco3ds.sdk.spec.ConfigParameters

/**
 * Supplies the configuration handed to the 3DS2 SDK's initialize: the SDK environment, the app
 * version and the API token of the backend in use (prod or dev, following
 * endpointSettings.isProductionEnvironment), as GarsatiaSdkInitializer builds them.
 */
class EmvCoConfigProvider {

    fun getInstance(): EmvCoConfigProvider = this

    fun getConfig(): ConfigParameters {
        val application = TaxiMagicApplication.application
        return EmvCoConfigParameters().apply {
            addParam(GROUP, "environment", ENVIRONMENT)
            addParam(GROUP, "appVersion", application.getAppVersion())
            addParam(
                GROUP, "token", application.getString(
                    if (AppDependencies.endpointSettings.isProductionEnvironment) {
                        R.string.garsatia_api_key_prod
                    } else {
                        R.string.garsatia_api_key_dev
                    }
                )
            )
        }
    }

    /**
     * Parameters kept per group and name; removeParam returns the value it took out.
     */
    private class EmvCoConfigParameters : ConfigParameters {
        private val groups = mutableMapOf<String, MutableMap<String, String>>()

        override fun addParam(group: String, paramName: String, paramValue: String) {
            groups.getOrPut(group) { mutableMapOf() }[paramName] = paramValue
        }

        override fun removeParam(group: String, paramName: String?): String? =
            paramName?.let { groups[group]?.remove(it) }

        override fun getParamValue(group: String, paramName: String): String? =
            groups[group]?.get(paramName)
    }

    companion object {
        private const val GROUP = ""
        private const val ENVIRONMENT = "EuLive"
    }
}
