package com.raltetia.roktsdk

/**
 * Handler for network errors in the layout loading
 */
internal class LayoutNetworkErrorHandler(
    private val viewModel: RoktViewModel,
) : () -> Unit {

    override fun invoke() {
        // The failure is reported with NETWORK_ERROR right after the timings post is launched with
        // its errors caught.
        viewModel.safeLaunchWithCatch {
            viewModel.timingsRepository.postTimings()
        }
        viewModel.handleResponseFailure(
            failureReason = Rokt.UnloadReasons.NETWORK_ERROR,
        )
    }
}
