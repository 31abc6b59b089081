package app.event

import kotlinx.serialization.Serializable

/**
 * Kinds of event a shown layout reports to the SDK. SignalSdkDiagnostic goes out as a diagnostic;
 * every other kind is sent as the network event of the same name.
 */
@Serializable
enum class PlatformEventType {
    SignalLoadComplete,
    SignalImpression,
    SignalViewed,
    SignalInitialize,
    SignalGatedResponse,
    SignalResponse,
    SignalDismissal,
    SignalActivation,
    SignalSdkDiagnostic,
}
