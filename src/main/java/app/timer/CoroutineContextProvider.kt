package app.timer

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the SDK's components run their coroutines on; open so a test can swap them.
 */
open class CoroutineContextProvider {

    /** Background work of the SDK service (device info collection, initialisation). */
    open fun context(): CoroutineContext = Dispatchers.Default

    open fun io(): CoroutineContext = Dispatchers.IO

    open fun main(): CoroutineContext = Dispatchers.Main

    /** Mobile-event sending. */
    open fun provide(): CoroutineContext = Dispatchers.IO

    /** Certificate and metadata fetching. */
    open fun getDispatcher(): CoroutineContext = Dispatchers.IO

    /** Where key flows are processed. */
    open fun getFlowContext(): CoroutineContext = Dispatchers.Default
}
