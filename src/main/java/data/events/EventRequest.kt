package data.events

/**
 * One event submitted through DataSource, before the domain mapper turns it into a network
 * CoreEvent. Two requests that differ only in instanceGUID or attributes hash the same.
 */
data class EventRequest(
    val eventType: String,
    val experienceId: EventBatch,
    val partnerMetaData: String,
    val accountId: String,
    val mParentFrameId: String,
    val instanceGUID: String,
    val tags: List<EventAttribute>,
    val attributes: List<EventAttribute>,
)
