/*
 * Holds optional limits, character sets, key filters and an id generator for analytics, built
 * through the nested Builder. Every constructor value is nullable, so null means the setting is
 * unset. The exception is idProvider: the Builder swaps a null for a DefaultIdProvider. tags lives
 * outside the constructor and is assigned after construction. Builder.copyFrom loads an existing
 * config so a changed copy can be built.
 */
package core

class AnalyticsConfig(
    val maxEvents: Int?,
    val maxAttributes: Int?,
    val maxRetries: Int?,
    val batchSize: Int?,
    val timeoutSeconds: Int?,
    val maxQueueSize: Int?,
    val flushIntervalSeconds: Int?,
    val allowedChars: Set<Char>?,
    val reservedChars: Set<Char>?,
    val maxNameLength: Int?,
    val sensitiveChars: Set<Char>?,
    val allowedKeys: Set<String>?,
    val blockedKeys: Set<String>?,
    val maxValueLength: Int?,
    val idProvider: (() -> String)?
    ) {
    /**
     * Mutable and null by default. build assigns it after the constructor runs, so a config made
     * directly through the constructor keeps null until a caller sets it.
     */
    var tags: HashSet<String>? = null

    companion object {
        /**
         * Fixed set of twelve lowercase profile field names, shared by every instance.
         */
        val PROFILE_FIELD_NAMES = setOf(
            "name",
            "email",
            "education",
            "married",
            "dob",
            "gender",
            "phone",
            "age",
            "fbid",
            "gpid",
            "birthday",
            "identity"
        )
        @JvmField
        val RESERVED_EVENT_NAMES = setOf(
            "Stayed",
            "Notification Clicked",
            "Notification Viewed",
            "UTM Visited",
            "Notification Sent",
            "App Launched",
            "wzrk_d",
            "App Uninstalled",
            "Notification Bounced",
            "Geocluster Entered",
            "Geocluster Exited",
            "SCOutgoing",
            "SCIncoming",
            "SCEnd",
            "SCCampaignOptOut"
        )
    }

    /**
     * Every field starts null. A caller sets the ones it needs and then calls build.
     */
    class Builder {
        var maxEvents: Int? = null
        var maxAttributes: Int? = null
        var maxRetries: Int? = null
        var batchSize: Int? = null
        var timeoutSeconds: Int? = null
        var maxQueueSize: Int? = null
        var flushIntervalSeconds: Int? = null
        var allowedChars: Set<Char>? = null
        var reservedChars: Set<Char>? = null
        var maxNameLength: Int? = null
        var sensitiveChars: Set<Char>? = null
        var allowedKeys: Set<String>? = null
        var blockedKeys: Set<String>? = null
        var maxValueLength: Int? = null
        var tags: HashSet<String>? = null
        var idProvider: (() -> String)? = null

        /**
         * Copies references rather than contents. After this call the builder shares the same Set
         * and HashSet instances with config, so mutating tags through either one shows in both.
         */
        fun copyFrom(config: AnalyticsConfig) {
            maxEvents = config.maxEvents
            maxAttributes = config.maxAttributes
            maxRetries = config.maxRetries
            batchSize = config.batchSize
            timeoutSeconds = config.timeoutSeconds
            maxQueueSize = config.maxQueueSize
            flushIntervalSeconds = config.flushIntervalSeconds
            allowedChars = config.allowedChars
            reservedChars = config.reservedChars
            maxNameLength = config.maxNameLength
            sensitiveChars = config.sensitiveChars
            allowedKeys = config.allowedKeys
            blockedKeys = config.blockedKeys
            maxValueLength = config.maxValueLength
            tags = config.tags
            idProvider = config.idProvider
        }

        /**
         * A null idProvider becomes a new DefaultIdProvider, so a config from build always has an
         * id provider.
         */
        fun build(): AnalyticsConfig {
            return AnalyticsConfig(
                maxEvents = maxEvents,
                maxAttributes = maxAttributes,
                maxRetries = maxRetries,
                batchSize = batchSize,
                timeoutSeconds = timeoutSeconds,
                maxQueueSize = maxQueueSize,
                flushIntervalSeconds = flushIntervalSeconds,
                allowedChars = allowedChars,
                reservedChars = reservedChars,
                maxNameLength = maxNameLength,
                sensitiveChars = sensitiveChars,
                allowedKeys = allowedKeys,
                blockedKeys = blockedKeys,
                maxValueLength = maxValueLength,
                idProvider = idProvider ?: DefaultIdProvider()

            ).also {
                // tags is not a constructor parameter, so it is set on the new instance inside
                // also.
                it.tags = tags
            }
        }
    }
}
