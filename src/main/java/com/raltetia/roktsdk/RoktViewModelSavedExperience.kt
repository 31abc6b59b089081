/*
 * Suspending wrapper that hands the partner experience response directly to handleSavedExperience.
 */
package com.raltetia.roktsdk

import kotlinx.coroutines.CoroutineScope
import network.model.PartnerExperienceResponse

internal suspend fun RoktViewModel.handleSavedExperienceInScope(
    scope: CoroutineScope,
    experienceResponse: PartnerExperienceResponse
) {
    handleSavedExperience(experienceResponse)
}
