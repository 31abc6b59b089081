/*
 * Runs SDK initialisation as a flow: each init response updates the shared feature flags (init
 * status, timeout, overrides), downloads fonts not already present, sets up icons, and is mapped
 * to a FontSetupResult. If the repository's flow fails, init is marked failed and the stack trace
 * is logged as a diagnostic, and the flow then completes without emitting.
 */
package com.raltetia.roktsdk

import data.api.InitRepository
import data.api.RequestSender
import diagnostics.DiagnosticEventType
import io.FeatureFlags
import io.SdkInitState
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import app.text.FontSetupResult

@Singleton
internal class InitRequestHandler @Inject constructor(
    private val roktInitRepository: InitRepository,
    val diagnosticRepository: RequestSender,
    val fontManager: FontManager,
    val roktSdkConfig: FeatureFlags
) {

    suspend fun init(
        fontPostScriptNames: Set<String>,
        fontFilePathMap: Map<String, String>
    ): Flow<FontSetupResult> {
        return roktInitRepository.init()
            .catch {
                // Only exceptions from the repository's flow reach here; errors thrown inside the
                // later map are not caught.
                roktSdkConfig.initStatus = SdkInitState.INIT_FAILED
                diagnosticRepository.log(
                    DiagnosticEventType.INIT,
                    it.stackTraceToString()
                )
            }
            .map { initResponse ->
                roktSdkConfig.initStatus = SdkInitState.INITIALZED
                initResponse.timeoutMillis?.let { timeoutMillis ->
                    roktSdkConfig.timeoutMillis = timeoutMillis.toInt()
                }

                // Filter out fonts that are already available locally (by postScriptName)
                val allExistingFontNames: Set<String> = fontPostScriptNames + fontFilePathMap.keys
                // Example: with local names {A} and file map keys {B}, server files A, B and C
                // lead to downloading only C; a null fontFiles leaves the downloaded map null.
                val downloadedFilePathMap = initResponse.fontFiles?.let { fontFiles ->
                    fontManager.downloadFonts(fontFiles.filter { fontFile ->
                        fontFile.postScriptName !in allExistingFontNames
                    })
                }

                fontManager.setUpRoktIcons()
                roktSdkConfig.flagOverrides.putAll(initResponse.flagOverrides)
                FontSetupResult(fontFilePathMap, downloadedFilePathMap)
            }
    }
}
