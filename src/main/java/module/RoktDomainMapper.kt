package module

import app.network.NetworkFontItemStyle
import app.text.FontDescriptor
import app.text.FontStyle
import data.api.DomainMapper
import data.events.EventRequest
import diagnostics.DiagnosticRequest
import diagnostics.DiagnosticRequestModel
import events.CoreEvent
import io.ExperiencesViewState
import network.NetworkEventType
import network.event.NetworkEventAttribute
import network.model.NetworkPluginV2
import network.model.PartnerExperienceResponse
import result.Result

/**
 * Turns the server's wire models into the SDK's own models and back.
 */
internal class RoktDomainMapper : DomainMapper {

    /**
     * A freshly received layout has had no events sent yet, so the legacy engine starts from an
     * empty set of sent-event hashes.
     */
    override fun transformLayoutToDomainModel(
        response: PartnerExperienceResponse,
    ): Result<ExperiencesViewState> = Result.Success(ExperiencesViewState(mutableSetOf()))

    /**
     * Each plugin of a placement-type response is one placement.
     */
    override fun map(response: PartnerExperienceResponse): List<NetworkPluginV2>? =
        response.plugins?.map { it.plugin }

    /**
     * Metadata is sent as text, so every key and value becomes a string.
     */
    override fun map(model: DiagnosticRequestModel): DiagnosticRequest =
        DiagnosticRequest(
            code = model.code,
            stackTrace = model.stackTrace,
            severity = model.severity,
            additionalInformation = model.additionalInformation.entries
                .associate { (key, value) -> key.toString() to value.toString() },
        )

    /**
     * A font's URL is its id, and its name is also its family name. Only flags are kept by their
     * match value.
     */
    override fun map(response: app.network.InitResponse): app.text.InitResponse =
        app.text.InitResponse(
            timeoutMillis = response.timeoutMillis,
            fontFiles = response.fontFiles?.map { font ->
                FontDescriptor(
                    fontId = font.fontUrl,
                    fontName = font.fontName,
                    postScriptName = font.fontPostScriptName,
                    familyName = font.fontName,
                    fontWeight = font.fontWeight,
                    style = when (font.fontStyle) {
                        NetworkFontItemStyle.Bold -> FontStyle.Bold
                        NetworkFontItemStyle.Italic -> FontStyle.Italic
                        NetworkFontItemStyle.Normal, null -> FontStyle.Normal
                    },
                )
            },
            flagOverrides = response.featureFlags.mapValues { it.value.match },
        )

    /**
     * The batch kind becomes the network event type; attributes and tags keep their pairs.
     */
    override fun toCoreEvent(request: EventRequest): CoreEvent =
        CoreEvent(
            eventType = request.eventType,
            parent = NetworkEventType.valueOf(request.experienceId.name),
            instanceGuid = request.partnerMetaData,
            token = request.accountId,
            target = request.mParentFrameId,
            customId = request.instanceGUID,
            attributes = request.attributes.map { NetworkEventAttribute(it.key, it.value) },
            eventData = request.tags.map { NetworkEventAttribute(it.key, it.value) },
        )
}
