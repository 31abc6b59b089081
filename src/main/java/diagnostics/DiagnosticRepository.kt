package diagnostics

import utils.LoggerModule

/**
 * Holds the SDK's logger module, set by ThreeDS2Service.initializeComponents, and the service
 * component built from it. A new module drops the component built from the previous one.
 */
class DiagnosticRepository private constructor() {

    var module: LoggerModule? = null
        set(value) {
            field = value
            component = null
        }

    private var component: EventRepository? = null

    /** The component, built on first use after the module was set. */
    fun get(): Any = component
        ?: checkNotNull(module) { "LoggerModule is not set: the SDK was not initialized" }
            .component()
            .also { component = it }

    companion object {
        val instance: DiagnosticRepository = DiagnosticRepository()
    }
}
