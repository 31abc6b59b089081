/*
 * Builds SHA-256 fingerprints of events for duplicate detection by joining fixed fields in order,
 * hashing the UTF-8 bytes and returning lowercase hex. hashEvent leaves out the request's
 * instanceGUID, so requests that differ only in that value get the same hash.
 */
package app.diagnostics

import data.events.EventRequest
import events.CoreEvent
import java.security.MessageDigest

internal object EventHashing {

    fun hashEvent(event: EventRequest): String =
        StringBuilder().append(event.eventType)
            .append(event.experienceId)
            .append(event.partnerMetaData)
            .append(event.accountId)
            .append(event.mParentFrameId)
            .append(null as String?)
            .append(event.tags)
            .toString().let { input ->
                val digest = MessageDigest.getInstance("SHA-256")
                val bytes = digest.digest(input.toByteArray())

                // Each byte becomes two hex digits, with negative bytes shown as unsigned (-1
                // gives "ff"), so the 32-byte digest yields 64 characters.
                bytes.joinToString("") { "%02x".format(it) }
            }

    fun hashCoreEvent(event: CoreEvent): String =
        StringBuilder().append(event.eventType)
            .append(event.parent)
            .append(event.instanceGuid)
            .append(event.token)
            .append(event.target)
            .append(event.attributes)
            .append(event.eventData)
            .toString().let { input ->
                val digest = MessageDigest.getInstance("SHA-256")
                val bytes = digest.digest(input.toByteArray())

                bytes.joinToString("") { "%02x".format(it) }
            }
}
