package data.events

/**
 * Kinds of signal event a batch submitted through DataSource reports for an experience: when it
 * is initialised, when its load starts and when its load completes.
 */
enum class EventBatch {
    SignalInitialize,
    SignalLoadStart,
    SignalLoadComplete,
    SignalDismissal,
    CaptureAttributes,
}
