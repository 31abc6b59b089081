package network

/**
 * Kinds of event posted to the offers server's events endpoint for a shown layout.
 */
enum class NetworkEventType {
    SignalLoadComplete,
    SignalImpression,
    SignalViewed,
    SignalInitialize,
    SignalGatedResponse,
    SignalResponse,
    SignalDismissal,
    SignalActivation,
    SignalLoadStart,
    CaptureAttributes,
}
