package coam

/**
 * What CoamViewModel asks of its screen (CoamActivity): progress, error alerts, the rebook retry
 * prompt and the AAR balance refresh.
 */
interface CoamView {
    fun dismissProgressDialog()

    fun showErrorAlert(title: String, message: String)

    fun showRebookRetryDialog(messageRes: Int)

    fun refreshAarBalance()
}
