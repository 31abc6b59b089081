/*
 * Declares a suspend diagnostic logging call whose severity defaults to ERROR and whose source and
 * attributes may be null.
 */
package data.api

import diagnostics.DiagnosticEventType
import diagnostics.DiagnosticLevel

interface RequestSender {
    suspend fun log(event: DiagnosticEventType, message: String, severity: DiagnosticLevel = DiagnosticLevel.ERROR, source: String? = null, attributes: Map<String, String>? = null)
}
