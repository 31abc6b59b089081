package data.api

import data.events.EventRequest
import diagnostics.DiagnosticRequest
import diagnostics.DiagnosticRequestModel
import io.ExperiencesViewState
import events.CoreEvent
import network.model.NetworkPluginV2
import network.model.PartnerExperienceResponse
import result.Result

/**
 * Maps the network's experience response to the domain model the legacy (view based) engine
 * renders.
 */
interface DomainMapper {
    fun transformLayoutToDomainModel(response: PartnerExperienceResponse): Result<ExperiencesViewState>

    /**
     * Wire forms of the diagnostics, init and events calls.
     */
    fun map(model: DiagnosticRequestModel): DiagnosticRequest
    fun map(response: app.network.InitResponse): app.text.InitResponse
    fun toCoreEvent(request: EventRequest): CoreEvent

    /**
     * The placements a placement-type response hands to the legacy engine; null when it has none.
     */
    fun map(response: PartnerExperienceResponse): List<NetworkPluginV2>?
}
