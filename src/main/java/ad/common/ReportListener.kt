package ad.common

/**
 * Told when a download ends and how many events a flush reported.
 */
interface ReportListener {
    fun onFinished()
    fun onEventsChanged(count: Int)
}
