package data.api

import io.ExperiencesViewState
import network.model.PartnerExperienceResponse
import result.Result

/**
 * Maps the network's experience response to the domain model the legacy (view based) engine
 * renders.
 */
internal interface DomainMapper {
    fun transformLayoutToDomainModel(response: PartnerExperienceResponse): Result<ExperiencesViewState>
}
