/*
 * Interface through which the timing points and page identifiers of a load are reported, each as a
 * plain call with no return value.
 */
package data.api

interface TimingsRepository {
    fun setPlacementIdAndName(id: String, name: String)
    fun setExperiencesRequestStartTime()
    fun setSelectionStartTime()
    /**
     * Any of the three identifiers may be null.
     */
    fun setPageProperties(sessionId: String?, pageId: String?, pageInstanceGuid: String?)
    fun setInitStartTime()
    fun setPageInitTime(time: Long)
    fun setExperiencesRequestEndTime()
    fun setPlacementInteractiveTime()
    fun setInitEndTime()
    fun setSelectionEndTime()
    fun resetPageTimings()
    /**
     * Only postTimings suspends; every other callback is a plain call.
     */
    suspend fun postTimings()
}
